package unnamed;

import sun.misc.Unsafe;

public final class UnsafeMemoryAccessor extends MemoryAccessor {
   public final byte mode;

   public UnsafeMemoryAccessor(Unsafe unsafe, byte mode) {
      super(unsafe);
      this.mode = mode;
   }

   @Override
   public final double getDoubleOrdered(long offset, Object target) {
      byte mode = this.mode;
      Unsafe unsafe = this.unsafe;
      switch (mode) {
         case 0:
            long bits = unsafe.getLong(target, offset);
            return Double.longBitsToDouble(bits);
         default:
            bits = unsafe.getLong(target, offset);
            return Double.longBitsToDouble(bits);
      }
   }

   @Override
   public final float getFloatVolatile(long offset, Object target) {
      byte mode = this.mode;
      Unsafe unsafe = this.unsafe;
      switch (mode) {
         case 0:
            int bits = unsafe.getInt(target, offset);
            return Float.intBitsToFloat(bits);
         default:
            bits = unsafe.getInt(target, offset);
            return Float.intBitsToFloat(bits);
      }
   }

   @Override
   public final void putBooleanOrdered(Object target, long offset, boolean flag) {
      switch (this.mode) {
         case 0:
            if (UnsafeMemory.isBigEndian) {
               byte value;
               if (flag) {
                  value = 1;
               } else {
                  value = 0;
               }

               UnsafeMemory.putByteBigEndian(value, offset, target);
            } else {
               byte value;
               if (flag) {
                  value = 1;
               } else {
                  value = 0;
               }

               UnsafeMemory.putByteLittleEndian(value, offset, target);
            }

            return;
         default:
            if (UnsafeMemory.isBigEndian) {
               byte value;
               if (flag) {
                  value = 1;
               } else {
                  value = 0;
               }

               UnsafeMemory.putByteBigEndian(value, offset, target);
            } else {
               byte value;
               if (flag) {
                  value = 1;
               } else {
                  value = 0;
               }

               UnsafeMemory.putByteLittleEndian(value, offset, target);
            }

      }
   }

   @Override
   public final void putByteVolatile(byte value, long offset, Object target) {
      switch (this.mode) {
         case 0:
            if (UnsafeMemory.isBigEndian) {
               UnsafeMemory.putByteBigEndian(value, offset, target);
            } else {
               UnsafeMemory.putByteLittleEndian(value, offset, target);
            }

            return;
         default:
            if (UnsafeMemory.isBigEndian) {
               UnsafeMemory.putByteBigEndian(value, offset, target);
            } else {
               UnsafeMemory.putByteLittleEndian(value, offset, target);
            }

      }
   }

   @Override
   public final void putDoubleOrdered(Object target, long offset, double value) {
      switch (this.mode) {
         case 0:
            long bits = Double.doubleToLongBits(value);
            this.unsafe.putLong(target, offset, bits);
            return;
         default:
            bits = Double.doubleToLongBits(value);
            this.unsafe.putLong(target, offset, bits);
      }
   }

   @Override
   public final void putFloatAligned(Object target, long offset, float value) {
      byte mode = this.mode;
      Unsafe unsafe = this.unsafe;
      switch (mode) {
         case 0:
            unsafe.putInt(target, offset, Float.floatToIntBits(value));
            return;
         default:
            unsafe.putInt(target, offset, Float.floatToIntBits(value));
      }
   }

   @Override
   public final boolean getBooleanOrdered(long offset, Object target) {
      switch (this.mode) {
         case 0:
            boolean result;
            if (UnsafeMemory.isBigEndian) {
               result = UnsafeMemory.getBooleanBigEndian(offset, target);
            } else {
               result = UnsafeMemory.getBooleanLittleEndian(offset, target);
            }

            return result;
         default:
            if (UnsafeMemory.isBigEndian) {
               return UnsafeMemory.getBooleanBigEndian(offset, target);
            } else {
               return UnsafeMemory.getBooleanLittleEndian(offset, target);
            }
      }
   }
}
