/*
 * Holds a file together with its backup file as two public, mutable fields.
 */
package com.calbevex.inc.Utilities;

import java.io.File;

public final class FilePair {

    public File file;

    public File backupFile;
}
