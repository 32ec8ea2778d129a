/*
 * Declares an empty class with no fields, no explicit constructor and no methods.
 */
package com.sylavia.lily_study.element.bean;

public class Olinereport {
}
