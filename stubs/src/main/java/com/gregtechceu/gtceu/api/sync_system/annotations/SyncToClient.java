// Stand-in for GregTech CEu (client-synced field marker): plain working replacement, not the real library.
package com.gregtechceu.gtceu.api.sync_system.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** A machine field copied to the client-side twin by {@code SyncDataHolder.syncTo}. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface SyncToClient {
}
