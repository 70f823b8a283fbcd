package com.calbevex.inc.Models.fb;

/**
 * Gson model of the cover object. None of its keys is read, so it carries no fields.
 */
public class Cover {
}
