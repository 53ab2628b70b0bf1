package app.common;

/**
 * No retention is declared, so the default class retention applies and reflection cannot see it.
 */
public @interface NotNullMarker {}
