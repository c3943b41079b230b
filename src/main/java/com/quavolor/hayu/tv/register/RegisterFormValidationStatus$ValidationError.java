/*
 * Enumerates the outcomes a registration form check can report, one constant per failed field rule
 * such as empty, invalid or mismatched entries.
 */
package com.quavolor.hayu.tv.register;

/**
 * List of validation errors after data validation.
 */
public enum RegisterFormValidationStatus$ValidationError {
    EMPTY_FIRST_NAME,
    INVALID_FIRST_NAME,
    EMPTY_LAST_NAME,
    INVALID_LAST_NAME,
    EMPTY_EMAIL,
    INVALID_EMAIL,
    NON_MATCHING_EMAIL,
    EMPTY_PASSWORD,
    WEAK_PASSWORD,
    NON_MATCHING_PASSWORD,
    TAC_NOT_ACCEPTED,
    NOT_ADULT
}
