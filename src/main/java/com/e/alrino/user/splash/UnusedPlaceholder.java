/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.e.alrino.user.splash;

class UnusedPlaceholder {
}
