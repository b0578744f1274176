/*
 * Enumerates five results of a module check, from needed logins to errors.
 */
package com.zalsano.hetcongres.tasks;

enum GoToModuleCheckResult {
    NEED_EXTERNAL_LOGIN,
    NEED_LOCAL_LOGIN,
    LOGGED_IN,
    PUBLIC,
    ERROR
}
