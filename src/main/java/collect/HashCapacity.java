/*
 * Rounds an int up to a power of two: 16 stays 16, and 17 becomes 32.
 */
package collect;

/**
 *  集合 容量大小计算
 */
public final class HashCapacity {

    public static int roundUpToPowerOfTwo(int i){
        //* 向上求最近的2的幂次方大小
        return 1 << 32 - Integer.numberOfLeadingZeros(i - 1);
    }

}
