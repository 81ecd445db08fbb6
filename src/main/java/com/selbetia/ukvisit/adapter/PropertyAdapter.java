package com.selbetia.ukvisit.adapter;

/**
 * Declares no fields or methods, so it adds no behaviour of its own.
 */
public class PropertyAdapter {
}
