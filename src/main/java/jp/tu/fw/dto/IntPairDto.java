/*
 * Holds a mutable pair of ints that each method updates in place, one component at a time, from
 * another pair.
 */
package jp.tu.fw.dto;

public class IntPairDto {
    public int x = 0;
    public int y = 0;
    public IntPairDto() {
    }
    public IntPairDto(int _x, int _y) {
        this.x = _x;
        this.y = _y;
    }
    public IntPairDto(IntPairDto _org) {
        this.x = _org.x;
        this.y = _org.y;
    }
    // 代入
    public void set(IntPairDto _value) {
        this.x = _value.x;
        this.y = _value.y;
    }
    // 加算
    public void plus(IntPairDto _value) {
        this.x += _value.x;
        this.y += _value.y;
    }
    // 減算
    public void minus(IntPairDto _value) {
        this.x -= _value.x;
        this.y -= _value.y;
    }
    // 乗算
    public void multiply(IntPairDto _value) {
        this.x *= _value.x;
        this.y *= _value.y;
    }
    // 除算
    public void division(IntPairDto _value) {
        // Integer division truncates toward zero, so 7/2 gives 3 and -7/2 gives -3. A zero in
        // _value throws ArithmeticException, and if only y is zero, x has already been divided.
        this.x /= _value.x;
        this.y /= _value.y;
    }
}
