package com.project.utils.game;

/**
 * Marks sprites that report an int value; two kind constants are shared.
 */
public interface Scorable {
    int KIND_SMALL = 0;
    int KIND_LARGE = 1;
    int getValue();
}
