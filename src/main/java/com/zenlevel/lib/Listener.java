package com.zenlevel.lib;

/**
 * The type that all listeners share.
 */
public interface Listener {
}
