package unnamed;

import sun.misc.Unsafe;

public final class UnsafeMemoryAccessor2 extends MemoryAccessor {
    public final byte variant;
    
    public UnsafeMemoryAccessor2(Unsafe unsafe1, byte b) {
        super(unsafe1);
        this.variant = b;
    }

    @Override
    public final boolean getBoolean(long l, Object obj) {
        switch (variant) {
            case 0:
                return MemoryUtil.IS_BIG_ENDIAN ? MemoryUtil.getByteBigEndian(l, obj) != 0 : MemoryUtil.getByteLittleEndian(l, obj) != 0;
            default:
                return MemoryUtil.IS_BIG_ENDIAN ? MemoryUtil.getByteBigEndian(l, obj) != 0 : MemoryUtil.getByteLittleEndian(l, obj) != 0;
        }
    }

    @Override
    public final double getDouble(long l, Object obj) {
        switch (variant) {
            case 0:
                return Double.longBitsToDouble(unsafe.getLong(obj, l));
            default:
                return Double.longBitsToDouble(unsafe.getLong(obj, l));
        }
    }

    @Override
    public final float getFloat(long l, Object obj) {
        switch (variant) {
            case 0:
                return Float.intBitsToFloat(unsafe.getInt(obj, l));
            default:
                return Float.intBitsToFloat(unsafe.getInt(obj, l));
        }
    }

    @Override
    public final void putBoolean(Object obj, long l, boolean flag) {
        switch (variant) {
            case 0:
                if (MemoryUtil.IS_BIG_ENDIAN) {
                    MemoryUtil.putByteBigEndian((byte) (flag ? 1 : 0), l, obj);
                } else {
                    MemoryUtil.putByteLittleEndian((byte) (flag ? 1 : 0), l, obj);
                }
                return;
            default:
                if (MemoryUtil.IS_BIG_ENDIAN) {
                    MemoryUtil.putByteBigEndian((byte) (flag ? 1 : 0), l, obj);
                } else {
                    MemoryUtil.putByteLittleEndian((byte) (flag ? 1 : 0), l, obj);
                }
                return;
        }
    }
    
    @Override
    public final void putByte(byte b, long l, Object obj) {
        switch (variant) {
            case 0:
                if (MemoryUtil.IS_BIG_ENDIAN) {
                    MemoryUtil.putByteBigEndian(b, l, obj);
                } else {
                    MemoryUtil.putByteLittleEndian(b, l, obj);
                }
                return;
            default:
                if (MemoryUtil.IS_BIG_ENDIAN) {
                   MemoryUtil.putByteBigEndian(b, l, obj);
                } else {
                    MemoryUtil.putByteLittleEndian(b, l, obj);
                }
                return;
        }
    }

    @Override
    public final void putDouble(Object obj, long l, double d) {
        switch (variant) {
            case 0: {
                long l0 = Double.doubleToLongBits(d);
                unsafe.putLong(obj, l, l0);
                return;
            }
            default: {
                long l0 = Double.doubleToLongBits(d);
                unsafe.putLong(obj, l, l0);
                return;
            }
        }
    }
    
    @Override
    public final void putFloat(Object obj, long l, float f) {
        switch (variant) {
            case 0: {
                int i = Float.floatToIntBits(f);
                unsafe.putInt(obj, l, i);
                return;
            }
            default: {
                int i = Float.floatToIntBits(f);
                unsafe.putInt(obj, l, i);
                return;
            }
        }
    }

    @Override
    public final boolean supportsUnsafeByteBufferOperations() {
        byte b = variant;
        return false;
    }
}
