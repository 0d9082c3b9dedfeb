/*
 * Declares an empty public class with no fields or methods.
 */
package com.renlafen.officeassistant.adapter;

public class file_dropboxlist_adapter {
}
