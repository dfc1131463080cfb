/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.microsoft.signalr;

public class MyClass {
}
