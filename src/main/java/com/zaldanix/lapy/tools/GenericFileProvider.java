/*
 * Subclasses FileProvider unchanged, giving the app its own provider class to declare.
 */
package com.zaldanix.lapy.tools;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
