/*
 * Inherits all behaviour from FileProvider, which shares files through content URIs.
 */
package com.galromex.version.toolbox;

import androidx.core.content.FileProvider;

public class UpdateApkFileProvider extends FileProvider {
}
