package com.talbetia.brakes.demo;

/**
 * Contains no content.
 *
 */
public final class PlaceholderA {
}
