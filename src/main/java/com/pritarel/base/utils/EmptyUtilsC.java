/*
 * Declares an empty final class with no fields or methods.
 */
package com.pritarel.base.utils;

public final class EmptyUtilsC
{
}
