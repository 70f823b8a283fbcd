package com.calbevex.inc.RealmObjectModels;

import io.realm.RealmObject;

/**
 * Response of the terms-of-service request; nothing reads its content.
 */
public class TermsOfService extends RealmObject {
}
