// Stand-in for com.mojang.datafixers.types.Type (DataFixerUpper): a data-fixer type; only passed around (always null here).
package com.mojang.datafixers.types;

public abstract class Type<A> {
}
