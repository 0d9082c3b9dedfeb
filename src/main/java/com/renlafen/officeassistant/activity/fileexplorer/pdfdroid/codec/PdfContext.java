/*
 * Codec context for PDF files: the native library loads once when the class initializes, and each
 * open request goes to PdfDocument with the file name and password.
 */
package com.renlafen.officeassistant.activity.fileexplorer.pdfdroid.codec;

import android.content.ContentResolver;

import org.vudroid.core.VuDroidLibraryLoader;
import org.vudroid.core.codec.CodecContext;
import org.vudroid.core.codec.CodecDocument;

public class PdfContext implements CodecContext
{
    static
    {
        VuDroidLibraryLoader.load();
    }

    public CodecDocument openDocument(String fileName, String password)
    {
        return PdfDocument.openDocument(fileName, password);
    }

    /**
     * No resources are held here, so there is nothing to release.
     */
    public void recycle()
    {
    }

    @Override
    public void setContentResolver(ContentResolver contentResolver)
    {
    }
}
