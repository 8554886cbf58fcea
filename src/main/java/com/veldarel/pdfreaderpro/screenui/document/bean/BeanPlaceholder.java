/*
 * An empty public class that declares no fields, constructors or methods.
 */
package com.veldarel.pdfreaderpro.screenui.document.bean;

public class BeanPlaceholder {
}
