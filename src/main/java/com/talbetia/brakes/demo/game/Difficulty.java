package com.talbetia.brakes.demo.game;

/**
 * Difficulty levels, from easiest to hardest.
 *
 */
public enum Difficulty {
    /**
     * Declaration order runs easiest to hardest; values() and ordinal() follow it.
     */
    BEGINNER,
    EASY,
    INTERMEDIATE,
    HARD,
    CHAMPION
}
