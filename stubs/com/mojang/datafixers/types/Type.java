// Stand-in for com.mojang.datafixers.types.Type (DataFixerUpper).
package com.mojang.datafixers.types;

public abstract class Type<A> {
}
