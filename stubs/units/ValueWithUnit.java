// Stand-in for a number with an optional unit, as "12.5px" gives 12.5 and "px".
package units;

public final class ValueWithUnit {
    public final float value;
    public final String unit;

    public ValueWithUnit(float value, String unit) {
        this.value = value;
        this.unit = unit;
    }
}
