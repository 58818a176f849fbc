package com.mivorio.dev623845.app703658;

import android.support.v4.content.FileProvider;

/** The support library's FileProvider, registered under the app's package + ".provider". */
public class FileProviderWrapper extends FileProvider {
}
