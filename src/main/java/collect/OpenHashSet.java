/*
 * Set of non-null objects held in one power-of-two array with linear probing. add and remove hash
 * the value, mask it to a slot and step forward one slot at a time until they find the value or an
 * empty slot. add doubles the table once size reaches threshold. remove closes the hole with
 * backShift, so a search that stops at the first null still reaches entries stored after the
 * removed one.
 */
package collect;

/**
 *  开放地址哈希集合实现
 */
public final class OpenHashSet<T> {
    final float loadFactor;
    /**
     * Size at which add resizes. With the defaults of 16 and 0.75 it is 12, so the 12th add grows
     * the table to 32, with a threshold of 24.
     */
    int threshold;
    int size;
    /**
     * Table length minus one. Because the length is a power of two, h & mask is always a valid
     * slot.
     */
    int mask;
    T[] table;

    public OpenHashSet(){
        this(16,0.75f);
    }

    public OpenHashSet(int initialCapacity, float loadFactor){
        this.loadFactor=loadFactor;
        int cap= HashCapacity.roundUpToPowerOfTwo(initialCapacity);
        this.mask=cap-1;
        this.threshold=(int) ((float) cap * loadFactor);
        this.table=(T[]) new Object[cap];
    }

    //* 用斐波那契乘数法 求index*/
    static int hash(int hashCode){
        int h=hashCode*-1640531527;
        h^=h>>>16;
        return h;
    }

    //* 添加成员
    public boolean add(T value) {
        int pos;
        T[] data = this.table;
        int mask = this.mask;
        // A null value throws NullPointerException at hashCode.
        if(data[pos=hash(value.hashCode()) & mask] !=null) {
            if(data[pos] .equals(value)) {
                return false;
            }else{
                while (data[pos = (pos + 1) & mask] != null) {
                    if (data[pos].equals(value)) {
                        return false;
                    }
                }
            }
        }
        this.table[pos]=value;
        if((this.size += 1)>=this.threshold){
            this.resize();
        }
        return true;
    }

    //*扩容 重新求hash再添加*/
    void resize(){
        T[] data=this.table;
        int cap=data.length;
        int newCap=cap<<1;
        int newMask=newCap-1;
        T[] newData=(T[])new Object[newCap];

        // Walks the old table downward from the top, skipping nulls, and reinserts exactly size
        // entries by probing forward from each one's new home slot.
        for (int i = size - 1; i >= 0; i--) {
            while (data[--cap] == null);
            int pos;
            if (newData[pos = hash((data[cap]).hashCode()) & newMask] != null) {
                while (newData[pos = (pos + 1) & newMask] != null);
            }
            newData[pos] = data[cap];
        }
        this.table = newData;
        mask=newCap-1;
        threshold=(int)(newCap*loadFactor);
    }

    //* 移除成员
    public boolean remove(T value) {
        int pos;
        T[] data = this.table;
        int mask = this.mask;
        if(data[pos = hash(value.hashCode()) & mask] == null) {
            return false;
        }else if(data[pos].equals(value)) {
            return backShift(pos, data, mask);
        }else{
            while(true) {
                if(data[pos = (pos + 1) & mask] == null) {
                    return false;
                }
                if(data[pos].equals(value)) {
                    return backShift(pos, data, mask);
                }
            }
        }
    }

    //* 删除元素后 具置后移动 不能有间隙*/
    boolean backShift(int desIndex, T[] tab, int mask){
        this.size-=1;
        int cur;
        T value;
        while(true){
            cur=(desIndex+1) & mask;
            while((value = tab[cur]) != null){
                int index;
                // An entry at cur may fill the hole at desIndex only if its home slot lies outside
                // the cyclic range (desIndex, cur]. Example with 8 slots: with the hole at 2, an
                // entry at 3 whose home is 3 stays put, while an entry at 4 whose home is 1 moves
                // to 2.
                if(desIndex > cur ? desIndex < (index = hash(value.hashCode()) & mask) || index <= cur : desIndex < (index = hash(value.hashCode()) & mask) && index <= cur) {
                    cur = (cur + 1) & mask;
                }else{
                    break;
                }
            }
            if(value == null) {
                tab[desIndex] = null;
                return true;
            }
            tab[desIndex] = value;
            desIndex = cur;
        }
    }



    //*  遍历
    public Object[] toArray(){
        // Returns the backing array itself in slot order, with null in empty slots.
        return table;
    }
}
