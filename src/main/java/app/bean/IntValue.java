/*
 * Holder for one Integer, set in the constructor and exposed only through getValue.
 */
package app.bean;

public class IntValue {
    public IntValue(Integer v) {
        this.value = v;
    }
    private Integer value;

    public Integer getValue() {
        return value;
    }
}
