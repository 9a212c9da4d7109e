/*
 * Declares an empty, package-private final class that holds no members or behavior.
 */
package com.zalvonex;

final class AdMob {
}
