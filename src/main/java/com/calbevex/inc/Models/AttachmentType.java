/*
 * Lists the categories a message attachment can fall into, with OTHER covering the rest.
 */
package com.calbevex.inc.Models;

public enum AttachmentType {
    AUDIO, VIDEO, PICTURE, PDF, OTHER
}
