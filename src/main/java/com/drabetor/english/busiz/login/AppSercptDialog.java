/*
 * Declares an empty public class with no fields, methods or behavior.
 */
package com.drabetor.english.busiz.login;

public class AppSercptDialog {}
