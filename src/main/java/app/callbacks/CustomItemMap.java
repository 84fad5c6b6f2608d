/*
 * Raw HashMap subtype that adds no fields or methods of its own.
 */
package app.callbacks;

import java.util.HashMap;

public final class CustomItemMap extends HashMap {
}
