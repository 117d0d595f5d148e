package com.zentarel;

/**
 * Declares no members; nothing here depends on its contents.
 */
public final class EmptyHolder
{
// Intentionally empty.
}
