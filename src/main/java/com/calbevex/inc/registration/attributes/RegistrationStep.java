/*
 * Names the registration screens and actions that a host can be asked to show.
 */
package com.calbevex.inc.registration.attributes;

public enum RegistrationStep {
    SELECT_COUNTRY,
    SIGN_IN,
    SIGN_UP,
    GET_SEND_CODE,
    SERVICE_AGREEMENT,
    GET_USER_INFO,
    GET_USER_INFO_RESULT,
    SAVE_AND_EXIT;
}
