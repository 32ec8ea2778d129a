/*
 * Subclasses the AndroidX FileProvider and adds or overrides nothing of its own.
 */
package com.sylavia.lily_base.config;

import androidx.core.content.FileProvider;

public class AppUpdateFileProvider extends FileProvider {
}
