/*
 * Declares no methods; UploadPhotoDialog keeps one in a public field.
 */
package com.tortetra.gamebox.view;

public interface UploadCallback
{
}
