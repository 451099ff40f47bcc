/*
 * Holds two blocks of shared static data and no logic: int index constants first, then int arrays
 * of large int values. Callers read every member statically through the class. The only state is
 * the array contents, which all readers share by reference. The index constants are compile-time
 * constants, so javac copies their values into calling code. The arrays are built only when the
 * class is initialized, and reading a constant alone does not trigger that. Index values repeat
 * across names, and every array is written in strictly ascending order with no repeated entry.
 */
package app.res.attrs;

/**
 * Declared abstract although it has no abstract methods, so new AttrIndex() does not compile while
 * static access such as AttrIndex.attrIdA still works. No constructor is written, so Java supplies
 * a public no-argument one and a subclass could still be declared, but there is no instance state
 * for it to use.
 */
public abstract class AttrIndex {

	/// ---------- Start of attribute indices

	public static final int attrIdA = 6;
	/**
	 * Each constant in this block is a static final int with a literal initializer, which makes it
	 * a compile-time constant: javac writes the value itself into calling code rather than a field
	 * reference. If attrIdA1 changed from 1 to 2 here, a caller compiled earlier would keep using
	 * 1 until it is recompiled.
	 */
	public static final int attrIdA1 = 1;
	/**
	 * Holds 1, the same value as attrIdA1, and values repeat like this throughout the block, so an
	 * int alone never tells which constant produced it. Putting attrIdA1 and attrIdA2 as two case
	 * labels in one switch is a compile error, because both labels would be 1.
	 */
	public static final int attrIdA2 = 1;
	public static final int attrIdA3 = 9;
	/**
	 * Equals attrIdA (both are 6). A switch, map or set keyed by these ints treats the two names
	 * as a single key.
	 */
	public static final int attrIdA5 = 6;
	public static final int attrIdA6 = 19;
	/**
	 * Starts a run in which each capital letter with suffix 7 is one above the previous one:
	 * attrIdA7 is 27, attrIdB7 is 28, and so on up to attrIdZ7 at 52. The attrIdSmall names with
	 * suffix 7 fill 1 through 26 further down, so the two suffix-7 runs together cover 1 to 52
	 * with no value repeated.
	 */
	public static final int attrIdA7 = 27;
	/**
	 * The names without a digit suffix rise by one per letter, from attrIdA at 6 to attrIdU at 26.
	 * Below them, attrIdSmallU through attrIdSmallZ hold 0 to 5, so that group continues straight
	 * into attrIdA at 6. attrIdY and attrIdZ, however, also hold 0 and 1, so those two values each
	 * belong to two unsuffixed names.
	 */
	public static final int attrIdB = 7;
	public static final int attrIdB2 = 2;
	public static final int attrIdB5 = 7;
	public static final int attrIdB6 = 20;
	public static final int attrIdB7 = 28;
	public static final int attrIdC = 8;
	/**
	 * Holds 3, as attrIdK0 does later. The suffix-0 names do not form one unbroken count: attrIdE0
	 * and attrIdH0 are both 0, and attrIdI0 then climbs from 1.
	 */
	public static final int attrIdC0 = 3;
	/**
	 * Among the suffix-1 names, 0 is held by attrIdC1, attrIdU1, attrIdY1 and attrIdSmallZ1, and 1
	 * by attrIdA1, attrIdD1 and attrIdV1. Code that compares these ints for equality cannot tell
	 * any of them apart.
	 */
	public static final int attrIdC1 = 0;
	public static final int attrIdC2 = 3;
	public static final int attrIdC3 = 0;
	public static final int attrIdC5 = 8;
	public static final int attrIdC6 = 21;
	public static final int attrIdC7 = 29;
	public static final int attrIdD = 9;
	public static final int attrIdD1 = 1;
	public static final int attrIdD2 = 4;
	public static final int attrIdD3 = 1;
	public static final int attrIdD5 = 9;
	public static final int attrIdD6 = 22;
	public static final int attrIdD7 = 30;
	public static final int attrIdE = 10;
	public static final int attrIdE0 = 0;
	public static final int attrIdE1 = 2;
	public static final int attrIdE2 = 5;
	public static final int attrIdE3 = 2;
	public static final int attrIdE6 = 23;
	public static final int attrIdE7 = 31;
	public static final int attrIdF = 11;
	public static final int attrIdF2 = 6;
	public static final int attrIdF3 = 3;
	public static final int attrIdF4 = 0;
	public static final int attrIdF6 = 24;
	public static final int attrIdF7 = 32;
	public static final int attrIdG = 12;
	public static final int attrIdG3 = 4;
	public static final int attrIdG4 = 1;
	public static final int attrIdG5 = 2;
	public static final int attrIdG6 = 25;
	public static final int attrIdG7 = 33;
	public static final int attrIdH = 13;
	public static final int attrIdH0 = 0;
	/**
	 * Begins a suffix-2 run: attrIdH2 is 0 and each following letter adds one, up to attrIdX2 at
	 * 16. Then attrIdY2 is 19 and attrIdZ2 is 20, leaving 17 and 18 unused. attrIdA2 through
	 * attrIdF2 reuse the values 1 to 6 from this run, so, for example, attrIdC2 and attrIdK2 are
	 * both 3.
	 */
	public static final int attrIdH2 = 0;
	public static final int attrIdH3 = 5;
	public static final int attrIdH4 = 2;
	public static final int attrIdH5 = 3;
	public static final int attrIdH6 = 26;
	public static final int attrIdH7 = 34;
	public static final int attrIdI = 14;
	public static final int attrIdI0 = 1;
	public static final int attrIdI2 = 1;
	public static final int attrIdI3 = 6;
	public static final int attrIdI4 = 3;
	public static final int attrIdI5 = 4;
	public static final int attrIdI7 = 35;
	public static final int attrIdJ = 15;
	public static final int attrIdJ0 = 2;
	public static final int attrIdJ2 = 2;
	public static final int attrIdJ3 = 7;
	public static final int attrIdJ4 = 4;
	public static final int attrIdJ5 = 5;
	/**
	 * From attrIdJ6 at 0, the suffix-6 names climb by one to attrIdT6 at 10. After that, attrIdU6
	 * is 12 and attrIdV6 is 14, so 11 and 13 are skipped. attrIdX6 and attrIdZ6 return to 0, and
	 * attrIdA6 through attrIdH6 sit at 19 through 26.
	 */
	public static final int attrIdJ6 = 0;
	public static final int attrIdJ7 = 36;
	public static final int attrIdK = 16;
	public static final int attrIdK0 = 3;
	public static final int attrIdK2 = 3;
	/**
	 * Jumps to 11 after attrIdJ3 at 7. Within the capital-letter suffix-3 names, 8, 9 and 10
	 * appear later as attrIdU3, attrIdV3 and attrIdW3. attrIdA3 is also 9, so it and attrIdV3
	 * compare equal.
	 */
	public static final int attrIdK3 = 11;
	public static final int attrIdK5 = 6;
	public static final int attrIdK6 = 1;
	public static final int attrIdK7 = 37;
	public static final int attrIdL = 17;
	public static final int attrIdL0 = 4;
	public static final int attrIdL2 = 4;
	public static final int attrIdL3 = 12;
	/**
	 * Restarts suffix-4 numbering at 0, even though attrIdF4 through attrIdJ4 already used 0 to 4.
	 * As a result attrIdF4 equals attrIdL4, attrIdG4 equals attrIdM4, and so on; the count then
	 * continues from attrIdM4 at 1 up to attrIdZ4 at 14.
	 */
	public static final int attrIdL4 = 0;
	public static final int attrIdL6 = 2;
	public static final int attrIdL7 = 38;
	public static final int attrIdM = 18;
	public static final int attrIdM0 = 5;
	public static final int attrIdM2 = 5;
	public static final int attrIdM4 = 1;
	public static final int attrIdM6 = 3;
	public static final int attrIdM7 = 39;
	public static final int attrIdN = 19;
	public static final int attrIdN0 = 6;
	public static final int attrIdN2 = 6;
	public static final int attrIdN3 = 0;
	public static final int attrIdN4 = 2;
	public static final int attrIdN6 = 4;
	public static final int attrIdN7 = 40;
	public static final int attrIdO = 20;
	public static final int attrIdO0 = 7;
	public static final int attrIdO2 = 7;
	public static final int attrIdO3 = 1;
	public static final int attrIdO4 = 3;
	/**
	 * One of several suffix-5 names equal to 0, along with attrIdSmallJ5, attrIdSmallN5,
	 * attrIdSmallQ5 and attrIdSmallU5. The count resumes from here: attrIdP5 is 1 and each letter
	 * adds one up to attrIdX5 at 9.
	 */
	public static final int attrIdO5 = 0;
	public static final int attrIdO6 = 5;
	public static final int attrIdO7 = 41;
	public static final int attrIdP = 21;
	public static final int attrIdP0 = 8;
	public static final int attrIdP2 = 8;
	public static final int attrIdP3 = 2;
	public static final int attrIdP4 = 4;
	public static final int attrIdP5 = 1;
	public static final int attrIdP6 = 6;
	public static final int attrIdP7 = 42;
	/**
	 * Holds 22. Since the letter runs overlap in value, attrIdQ (22) and attrIdQ0 (9) differ, but
	 * attrIdQ0 and attrIdQ2 are both 9.
	 */
	public static final int attrIdQ = 22;
	public static final int attrIdQ0 = 9;
	public static final int attrIdQ2 = 9;
	public static final int attrIdQ3 = 3;
	public static final int attrIdQ4 = 5;
	public static final int attrIdQ5 = 2;
	public static final int attrIdQ6 = 7;
	public static final int attrIdQ7 = 43;
	public static final int attrIdR = 23;
	public static final int attrIdR0 = 10;
	public static final int attrIdR2 = 10;
	public static final int attrIdR3 = 4;
	public static final int attrIdR4 = 6;
	public static final int attrIdR5 = 3;
	public static final int attrIdR6 = 8;
	public static final int attrIdR7 = 44;
	public static final int attrIdS = 24;
	public static final int attrIdS0 = 11;
	public static final int attrIdS2 = 11;
	public static final int attrIdS3 = 6;
	public static final int attrIdS4 = 7;
	public static final int attrIdS5 = 4;
	public static final int attrIdS6 = 9;
	public static final int attrIdS7 = 45;
	public static final int attrIdT = 25;
	public static final int attrIdT0 = 12;
	public static final int attrIdT2 = 12;
	public static final int attrIdT3 = 7;
	public static final int attrIdT4 = 8;
	public static final int attrIdT5 = 5;
	public static final int attrIdT6 = 10;
	public static final int attrIdT7 = 46;
	/**
	 * Is the last name in the unsuffixed capital run, at 26. No unsuffixed attrIdV, attrIdW or
	 * attrIdX is declared; the unsuffixed names pick up again at attrIdY with 0.
	 */
	public static final int attrIdU = 26;
	public static final int attrIdU0 = 13;
	public static final int attrIdU1 = 0;
	public static final int attrIdU2 = 13;
	public static final int attrIdU3 = 8;
	public static final int attrIdU4 = 9;
	public static final int attrIdU5 = 6;
	public static final int attrIdU6 = 12;
	public static final int attrIdU7 = 47;
	public static final int attrIdV0 = 14;
	public static final int attrIdV1 = 1;
	public static final int attrIdV2 = 14;
	public static final int attrIdV3 = 9;
	public static final int attrIdV4 = 10;
	public static final int attrIdV5 = 7;
	public static final int attrIdV6 = 14;
	public static final int attrIdV7 = 48;
	public static final int attrIdW0 = 15;
	public static final int attrIdW2 = 15;
	public static final int attrIdW3 = 10;
	public static final int attrIdW4 = 11;
	public static final int attrIdW5 = 8;
	public static final int attrIdW7 = 49;
	public static final int attrIdX0 = 16;
	public static final int attrIdX2 = 16;
	public static final int attrIdX4 = 12;
	public static final int attrIdX5 = 9;
	public static final int attrIdX6 = 0;
	public static final int attrIdX7 = 50;
	/**
	 * Holds 0, which is also held by attrIdSmallU. The two names are interchangeable wherever only
	 * the int matters.
	 */
	public static final int attrIdY = 0;
	public static final int attrIdY0 = 17;
	public static final int attrIdY1 = 0;
	public static final int attrIdY2 = 19;
	public static final int attrIdY4 = 13;
	public static final int attrIdY7 = 51;
	public static final int attrIdZ = 1;
	public static final int attrIdZ0 = 18;
	public static final int attrIdZ2 = 20;
	public static final int attrIdZ4 = 14;
	public static final int attrIdZ6 = 0;
	public static final int attrIdZ7 = 52;
	/**
	 * Holds 2, which matches attrIdJ0 and also attrIdSmallE0. The attrIdSmall suffix-0 run itself
	 * starts at attrIdSmallC0 with 0 and rises by one per letter.
	 */
	public static final int attrIdSmallA0 = 2;
	/**
	 * Starts a suffix-1 run of attrIdSmall names at 19 that rises by one per letter to
	 * attrIdSmallS1 at 37.
	 */
	public static final int attrIdSmallA1 = 19;
	public static final int attrIdSmallA3 = 21;
	public static final int attrIdSmallA4 = 0;
	public static final int attrIdSmallA5 = 15;
	/**
	 * Starts the attrIdSmall suffix-7 run at 1. It rises by one per letter to attrIdSmallZ7 at 26,
	 * ending just below attrIdA7 at 27. Value 0 never appears in either suffix-7 run.
	 */
	public static final int attrIdSmallA7 = 1;
	/**
	 * Continues directly from attrIdZ7 at 52: attrIdSmallA8 is 53, and each following suffix-8
	 * name adds one up to attrIdSmallI8 at 61.
	 */
	public static final int attrIdSmallA8 = 53;
	public static final int attrIdSmallB1 = 20;
	public static final int attrIdSmallB4 = 1;
	public static final int attrIdSmallB7 = 2;
	public static final int attrIdSmallB8 = 54;
	public static final int attrIdSmallC0 = 0;
	public static final int attrIdSmallC1 = 21;
	public static final int attrIdSmallC3 = 0;
	public static final int attrIdSmallC7 = 3;
	public static final int attrIdSmallC8 = 55;
	public static final int attrIdSmallD0 = 1;
	public static final int attrIdSmallD1 = 22;
	public static final int attrIdSmallD2 = 0;
	public static final int attrIdSmallD3 = 1;
	public static final int attrIdSmallD4 = 0;
	public static final int attrIdSmallD7 = 4;
	public static final int attrIdSmallD8 = 56;
	public static final int attrIdSmallE0 = 2;
	public static final int attrIdSmallE1 = 23;
	public static final int attrIdSmallE2 = 1;
	public static final int attrIdSmallE3 = 2;
	public static final int attrIdSmallE4 = 1;
	public static final int attrIdSmallE7 = 5;
	public static final int attrIdSmallE8 = 57;
	public static final int attrIdSmallF0 = 3;
	public static final int attrIdSmallF1 = 24;
	public static final int attrIdSmallF2 = 2;
	public static final int attrIdSmallF3 = 3;
	public static final int attrIdSmallF7 = 6;
	public static final int attrIdSmallF8 = 58;
	public static final int attrIdSmallG0 = 4;
	public static final int attrIdSmallG1 = 25;
	public static final int attrIdSmallG7 = 7;
	public static final int attrIdSmallG8 = 59;
	public static final int attrIdSmallH0 = 5;
	public static final int attrIdSmallH1 = 26;
	public static final int attrIdSmallH3 = 1;
	public static final int attrIdSmallH4 = 0;
	public static final int attrIdSmallH6 = 0;
	public static final int attrIdSmallH7 = 8;
	public static final int attrIdSmallH8 = 60;
	public static final int attrIdSmallI0 = 6;
	public static final int attrIdSmallI1 = 27;
	public static final int attrIdSmallI3 = 2;
	public static final int attrIdSmallI4 = 1;
	public static final int attrIdSmallI6 = 1;
	public static final int attrIdSmallI7 = 9;
	public static final int attrIdSmallI8 = 61;
	public static final int attrIdSmallJ0 = 7;
	public static final int attrIdSmallJ1 = 28;
	public static final int attrIdSmallJ3 = 3;
	public static final int attrIdSmallJ4 = 2;
	public static final int attrIdSmallJ5 = 0;
	public static final int attrIdSmallJ6 = 2;
	public static final int attrIdSmallJ7 = 10;
	/**
	 * Jumps to 64 after attrIdSmallI8 at 61, leaving 62 and 63 unused. From here the suffix-8
	 * names rise by one again up to attrIdSmallS8 at 73.
	 */
	public static final int attrIdSmallJ8 = 64;
	public static final int attrIdSmallK0 = 8;
	public static final int attrIdSmallK1 = 29;
	public static final int attrIdSmallK3 = 4;
	public static final int attrIdSmallK6 = 3;
	public static final int attrIdSmallK7 = 11;
	public static final int attrIdSmallK8 = 65;
	public static final int attrIdSmallL0 = 9;
	public static final int attrIdSmallL1 = 30;
	public static final int attrIdSmallL3 = 5;
	public static final int attrIdSmallL4 = 0;
	public static final int attrIdSmallL6 = 4;
	public static final int attrIdSmallL7 = 12;
	public static final int attrIdSmallL8 = 66;
	public static final int attrIdSmallM0 = 10;
	public static final int attrIdSmallM1 = 31;
	public static final int attrIdSmallM3 = 7;
	public static final int attrIdSmallM4 = 1;
	public static final int attrIdSmallM6 = 5;
	public static final int attrIdSmallM7 = 13;
	public static final int attrIdSmallM8 = 67;
	public static final int attrIdSmallN0 = 11;
	public static final int attrIdSmallN1 = 32;
	public static final int attrIdSmallN3 = 8;
	public static final int attrIdSmallN4 = 2;
	public static final int attrIdSmallN5 = 0;
	public static final int attrIdSmallN6 = 6;
	public static final int attrIdSmallN7 = 14;
	public static final int attrIdSmallN8 = 68;
	public static final int attrIdSmallO0 = 12;
	public static final int attrIdSmallO1 = 33;
	public static final int attrIdSmallO3 = 9;
	public static final int attrIdSmallO6 = 7;
	public static final int attrIdSmallO7 = 15;
	public static final int attrIdSmallO8 = 69;
	public static final int attrIdSmallP0 = 13;
	public static final int attrIdSmallP1 = 34;
	public static final int attrIdSmallP3 = 10;
	public static final int attrIdSmallP6 = 8;
	public static final int attrIdSmallP7 = 16;
	public static final int attrIdSmallP8 = 70;
	public static final int attrIdSmallQ0 = 14;
	public static final int attrIdSmallQ1 = 35;
	public static final int attrIdSmallQ4 = 0;
	public static final int attrIdSmallQ5 = 0;
	public static final int attrIdSmallQ6 = 9;
	public static final int attrIdSmallQ7 = 17;
	public static final int attrIdSmallQ8 = 71;
	public static final int attrIdSmallR0 = 15;
	public static final int attrIdSmallR1 = 36;
	public static final int attrIdSmallR3 = 0;
	public static final int attrIdSmallR4 = 1;
	public static final int attrIdSmallR6 = 10;
	public static final int attrIdSmallR7 = 18;
	public static final int attrIdSmallR8 = 72;
	public static final int attrIdSmallS0 = 16;
	public static final int attrIdSmallS1 = 37;
	public static final int attrIdSmallS3 = 1;
	public static final int attrIdSmallS4 = 2;
	public static final int attrIdSmallS6 = 11;
	public static final int attrIdSmallS7 = 19;
	public static final int attrIdSmallS8 = 73;
	public static final int attrIdSmallT0 = 17;
	/**
	 * Jumps to 39 after attrIdSmallS1 at 37, so 38 is never used by a suffix-1 name. attrIdSmallU1
	 * and attrIdSmallV1 then follow at 40 and 41.
	 */
	public static final int attrIdSmallT1 = 39;
	public static final int attrIdSmallT3 = 2;
	public static final int attrIdSmallT4 = 3;
	public static final int attrIdSmallT6 = 12;
	public static final int attrIdSmallT7 = 20;
	/**
	 * Opens the unsuffixed attrIdSmall run: attrIdSmallU is 0, and each letter adds one through
	 * attrIdSmallZ at 5.
	 */
	public static final int attrIdSmallU = 0;
	public static final int attrIdSmallU0 = 18;
	public static final int attrIdSmallU1 = 40;
	public static final int attrIdSmallU3 = 3;
	public static final int attrIdSmallU4 = 4;
	public static final int attrIdSmallU5 = 0;
	public static final int attrIdSmallU6 = 13;
	public static final int attrIdSmallU7 = 21;
	/**
	 * Restarts suffix-8 numbering at 0, while the earlier suffix-8 names reach 73. attrIdSmallU8,
	 * attrIdSmallV8 and attrIdSmallW8 (0 to 2) therefore repeat values held by names such as
	 * attrIdSmallU, attrIdSmallV and attrIdSmallW.
	 */
	public static final int attrIdSmallU8 = 0;
	public static final int attrIdSmallV = 1;
	public static final int attrIdSmallV0 = 19;
	public static final int attrIdSmallV1 = 41;
	public static final int attrIdSmallV3 = 4;
	public static final int attrIdSmallV5 = 1;
	public static final int attrIdSmallV6 = 14;
	public static final int attrIdSmallV7 = 22;
	public static final int attrIdSmallV8 = 1;
	public static final int attrIdSmallW = 2;
	public static final int attrIdSmallW0 = 20;
	public static final int attrIdSmallW3 = 5;
	public static final int attrIdSmallW5 = 2;
	public static final int attrIdSmallW6 = 15;
	public static final int attrIdSmallW7 = 23;
	public static final int attrIdSmallW8 = 2;
	public static final int attrIdSmallX = 3;
	public static final int attrIdSmallX0 = 21;
	public static final int attrIdSmallX3 = 6;
	public static final int attrIdSmallX5 = 3;
	public static final int attrIdSmallX6 = 16;
	public static final int attrIdSmallX7 = 24;
	public static final int attrIdSmallY = 4;
	/**
	 * Holds 23 directly after attrIdSmallX0 at 21, so 22 is skipped in the attrIdSmall suffix-0
	 * run.
	 */
	public static final int attrIdSmallY0 = 23;
	public static final int attrIdSmallY3 = 7;
	public static final int attrIdSmallY5 = 4;
	public static final int attrIdSmallY6 = 17;
	public static final int attrIdSmallY7 = 25;
	public static final int attrIdSmallZ = 5;
	/**
	 * attrIdSmallZ1 and attrIdSmallZ2 are both 0, again showing that the suffix alone does not
	 * keep values apart.
	 */
	public static final int attrIdSmallZ1 = 0;
	public static final int attrIdSmallZ2 = 0;
	public static final int attrIdSmallZ3 = 8;
	public static final int attrIdSmallZ5 = 5;
	public static final int attrIdSmallZ6 = 18;
	public static final int attrIdSmallZ7 = 26;

	/// ---------- End of attribute indices

	/// ---------- Start of attribute arrays

	public static final int[] attrListSmallA = new int[]{
		2130903119, 2130903126, 2130903127, 2130903384, 2130903385, 2130903386, 2130903387, 2130903388,
		2130903389, 2130903430, 2130903453, 2130903454, 2130903493, 2130903618, 2130903626, 2130903633,
		2130903634, 2130903638, 2130903657, 2130903680, 2130903824, 2130903981, 2130904038, 2130904046,
		2130904047, 2130904180, 2130904184, 2130904323, 2130904337,
	};
	/**
	 * Each array field is a static final reference to an int[] built when the class is
	 * initialized. final fixes only the reference, so a write such as attrListSmallB[0] = x would
	 * be seen by every reader of the field. Callers should treat the contents as read-only and
	 * work on a clone() when they need different values.
	 */
	public static final int[] attrListSmallB = new int[]{
		16842931,
	};
	/**
	 * Holds one element, 16843071, which is also the first element of attrListB0. Code that walks
	 * any of these lists should bound the loop by length rather than assume a count.
	 */
	public static final int[] attrListSmallC = new int[]{
		16843071,
	};
	/**
	 * Has length 0. A for loop over it runs zero times, and attrListSmallD[0] throws
	 * ArrayIndexOutOfBoundsException, so any code that indexes into these lists must check length
	 * first.
	 */
	public static final int[] attrListSmallD = new int[]{};
	/**
	 * Five of its six entries also appear in attrListSmallA; only 2130903298 does not. The shared
	 * values keep the same relative order in both lists, although their positions differ.
	 */
	public static final int[] attrListSmallE = new int[]{
		2130903119, 2130903126, 2130903298, 2130903618, 2130904184, 2130904337,
	};
	public static final int[] attrListSmallF = new int[]{
		2130903522, 2130903663,
	};
	/**
	 * Like the other lists that mix small and large values, it puts its single value below
	 * 2130903000 first. That follows from ordering every list by plain int value.
	 */
	public static final int[] attrListSmallG = new int[]{
		16842994, 2130903196, 2130903200, 2130903812, 2130903813, 2130903976, 2130904118, 2130904126,
	};
	/**
	 * Holds exactly the same six values as attrListSmallA6, but each initializer builds its own
	 * array. So attrListSmallH == attrListSmallA6 is false while java.util.Arrays.equals returns
	 * true, and writing to one leaves the other unchanged.
	 */
	public static final int[] attrListSmallH = new int[]{
		16843036, 16843156, 16843157, 16843158, 16843532, 16843533,
	};
	/**
	 * Its last entry, 16843161, is also the only entry of attrListSmallB6 and the first entry of
	 * attrListSmallJ.
	 */
	public static final int[] attrListSmallI = new int[]{
		16842960, 16843161,
	};
	public static final int[] attrListSmallJ = new int[]{
		16843161, 16843849, 16843850, 16843851,
	};
	public static final int[] attrListSmallK = new int[]{
		16842964, 16843919, 16844096, 2130903493, 2130903523, 2130903801, 2130903802, 2130903803,
		2130904170,
	};
	public static final int[] attrListSmallL = new int[]{
		2130904161, 2130904162, 2130904166, 2130904167,
	};
	public static final int[] attrListSmallM = new int[]{
		2130903795, 2130903796, 2130903797,
	};
	/**
	 * A second empty list. It has the same contents as attrListSmallD but is a distinct object,
	 * since each new int[]{} creates its own array.
	 */
	public static final int[] attrListSmallN = new int[]{};
	public static final int[] attrListSmallO = new int[]{
		16843033, 2130904149, 2130904320, 2130904321,
	};
	public static final int[] attrListSmallP = new int[]{
		16843074, 2130904314, 2130904315, 2130904316,
	};
	/**
	 * Begins with 16842804, which is also the first entry of attrListSmallR, attrListG0,
	 * attrListSmallK4, attrListSmallR5, attrListSmallS5, attrListSmallT8 and attrListSmallY8.
	 */
	public static final int[] attrListSmallQ = new int[]{
		16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667,
	};
	/**
	 * Holds 22 entries. It contains all four values that end attrListI6 (2130903595, 2130903604,
	 * 2130904228, 2130904286), with 2130903710 and 2130903805 falling between them here.
	 */
	public static final int[] attrListSmallR = new int[]{
		16842804, 2130903112, 2130903113, 2130903114, 2130903115, 2130903116, 2130903470, 2130903471,
		2130903475, 2130903476, 2130903478, 2130903479, 2130903480, 2130903481, 2130903497, 2130903557,
		2130903595, 2130903604, 2130903710, 2130903805, 2130904228, 2130904286,
	};
	/**
	 * Holds 127 entries. Because the order is ascending, java.util.Arrays.binarySearch finds any
	 * value in at most 7 probes, since 127 is less than 2^7 = 128, while a linear scan may need
	 * all 127. An entry placed out of order would make such a search unreliable.
	 */
	public static final int[] attrListSmallS = new int[]{
		16842839, 16842926, 2130903043, 2130903044, 2130903045, 2130903046, 2130903047, 2130903048,
		2130903049, 2130903050, 2130903051, 2130903052, 2130903053, 2130903054, 2130903055, 2130903057,
		2130903058, 2130903059, 2130903060, 2130903061, 2130903062, 2130903063, 2130903064, 2130903065,
		2130903066, 2130903067, 2130903068, 2130903069, 2130903070, 2130903071, 2130903072, 2130903073,
		2130903074, 2130903075, 2130903081, 2130903084, 2130903085, 2130903086, 2130903087, 2130903110,
		2130903167, 2130903187, 2130903188, 2130903189, 2130903190, 2130903191, 2130903202, 2130903203,
		2130903240, 2130903251, 2130903311, 2130903313, 2130903314, 2130903316, 2130903317, 2130903318,
		2130903319, 2130903344, 2130903346, 2130903368, 2130903399, 2130903450, 2130903451, 2130903452,
		2130903459, 2130903464, 2130903486, 2130903487, 2130903490, 2130903491, 2130903492, 2130903633,
		2130903651, 2130903808, 2130903809, 2130903810, 2130903811, 2130903814, 2130903815, 2130903816,
		2130903817, 2130903818, 2130903819, 2130903820, 2130903821, 2130903822, 2130904009, 2130904010,
		2130904011, 2130904037, 2130904039, 2130904054, 2130904056, 2130904057, 2130904058, 2130904085,
		2130904088, 2130904089, 2130904090, 2130904137, 2130904138, 2130904192, 2130904251, 2130904253,
		2130904254, 2130904255, 2130904257, 2130904258, 2130904259, 2130904260, 2130904273, 2130904275,
		2130904341, 2130904343, 2130904346, 2130904347, 2130904395, 2130904409, 2130904410, 2130904411,
		2130904412, 2130904413, 2130904414, 2130904415, 2130904416, 2130904417, 2130904418,
	};
	/**
	 * Holds 27 entries. It includes 2130903130 to 2130903134 and then 2130903136 to 2130903146,
	 * skipping 2130903135, so positions after the gap are one lower than a plain offset from
	 * 2130903130 would suggest.
	 */
	public static final int[] attrListSmallT = new int[]{
		2130903108, 2130903120, 2130903130, 2130903131, 2130903132, 2130903133, 2130903134, 2130903136,
		2130903137, 2130903138, 2130903139, 2130903140, 2130903141, 2130903142, 2130903143, 2130903144,
		2130903145, 2130903146, 2130903635, 2130903636, 2130903708, 2130903905, 2130903910, 2130903988,
		2130903990, 2130904393, 2130904394,
	};
	/**
	 * Holds nine entries. Its last three, 2130904356, 2130904359 and 2130904364, are not
	 * consecutive.
	 */
	public static final int[] attrListV = new int[]{
		16843065, 2130903623, 2130903658, 2130903920, 2130904107, 2130904109, 2130904356, 2130904359,
		2130904364,
	};
	/**
	 * Holds 17 entries, including the seven consecutive values 2130903541 to 2130903547 at indices
	 * 3 to 9.
	 */
	public static final int[] attrListW = new int[]{
		2130903083, 2130903128, 2130903493, 2130903541, 2130903542, 2130903543, 2130903544, 2130903545,
		2130903546, 2130903547, 2130903627, 2130903915, 2130903980, 2130904001, 2130904003, 2130904004,
		2130904068,
	};

	/**
	 * Five entries, ending with 2130904094 and 2130904102. That pair is the whole of
	 * attrListSmallC4 and recurs in many other lists.
	 */
	public static final int[] attrListX = new int[]{
		16843072, 2130903374, 2130903674, 2130904094, 2130904102,
	};
	/**
	 * Holds 24 entries. It shares 2130903852, 2130903853, 2130903854, 2130904001, 2130904003,
	 * 2130904004 and 2130904008 with attrListSmallL2.
	 */
	public static final int[] attrListSmallB0 = new int[]{
		16843039, 16843040, 16843840, 2130903128, 2130903153, 2130903154, 2130903155, 2130903156,
		2130903157, 2130903159, 2130903160, 2130903161, 2130903162, 2130903611, 2130903852, 2130903853,
		2130903854, 2130904001, 2130904003, 2130904004, 2130904008, 2130904094, 2130904102, 2130904106,
	};
	public static final int[] attrListSmallZ0 = new int[]{
		2130903090,
	};
	public static final int[] attrListA0 = new int[]{
		2130904053, 2130904105,
	};
	/**
	 * Begins with 16843071 and 16843072. Its last five entries are 2130903390, 2130903391,
	 * 2130903393, 2130903394 and 2130903396; attrListE5 holds the full run 2130903390 to
	 * 2130903396, including the 2130903392 and 2130903395 that are missing here.
	 */
	public static final int[] attrListB0 = new int[]{
		16843071, 16843072, 2130903216, 2130903217, 2130903218, 2130903220, 2130903221, 2130903222,
		2130903390, 2130903391, 2130903393, 2130903394, 2130903396,
	};
	/**
	 * Holds the 11 consecutive values 2130903224 to 2130903234, so the entry at index i equals
	 * 2130903224 + i; for example, index 10 holds 2130903234.
	 */
	public static final int[] attrListD0 = new int[]{
		2130903224, 2130903225, 2130903226, 2130903227, 2130903228, 2130903229, 2130903230, 2130903231,
		2130903232, 2130903233, 2130903234,
	};
	public static final int[] attrListF0 = new int[]{
		16843016, 2130903237, 2130903238, 2130903239,
	};
	/**
	 * Holds 42 entries. The first seven are below 2130903000 and the remaining 35 are above it.
	 */
	public static final int[] attrListG0 = new int[]{
		16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130903243, 2130903244,
		2130903248, 2130903249, 2130903252, 2130903253, 2130903254, 2130903256, 2130903257, 2130903258,
		2130903259, 2130903260, 2130903261, 2130903262, 2130903267, 2130903268, 2130903269, 2130903271,
		2130903291, 2130903292, 2130903293, 2130903294, 2130903295, 2130903296, 2130903297, 2130903509,
		2130903624, 2130903639, 2130903643, 2130904071, 2130904094, 2130904102, 2130904114, 2130904276,
		2130904292,
	};
	/**
	 * Shares 2130904091 and 2130904128 with attrListSmallB3, though each list stores its own copy.
	 */
	public static final int[] attrListSmallW1 = new int[]{
		2130903242, 2130903263, 2130903264, 2130903265, 2130904091, 2130904127, 2130904128,
	};
	public static final int[] attrListSmallX1 = new int[]{
		2130903659, 2130903661, 2130903662,
	};
	public static final int[] attrListSmallY1 = new int[]{
		2130903287, 2130903290,
	};
	public static final int[] attrListB1 = new int[]{
		2130903288, 2130903883, 2130904092,
	};
	/**
	 * Holds 24 entries, including eight consecutive values from 2130903525 to 2130903532.
	 */
	public static final int[] attrListF1 = new int[]{
		2130903302, 2130903303, 2130903304, 2130903397, 2130903525, 2130903526, 2130903527, 2130903528,
		2130903529, 2130903530, 2130903531, 2130903532, 2130903540, 2130903606, 2130903909, 2130904079,
		2130904081, 2130904171, 2130904323, 2130904325, 2130904326, 2130904333, 2130904336, 2130904340,
	};
	public static final int[] attrListG1 = new int[]{
		2130903725, 2130903726,
	};
	public static final int[] attrListH1 = new int[]{
		16843173, 16843551, 16844359, 2130903091, 2130903704,
	};
	public static final int[] attrListI1 = new int[]{
		16843015, 2130903192, 2130903207, 2130903208,
	};
	/**
	 * Contains the complete run 2130903727 to 2130903772, as attrListK1 also does. attrListM1
	 * lacks 2130903745 and 2130903768 from that run, and attrListSmallR2 lacks 2130903761. A
	 * value's index therefore differs between these lists even where they overlap.
	 */
	public static final int[] attrListJ1 = new int[]{
		16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
		16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
		16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130903096, 2130903099,
		2130903148, 2130903149, 2130903150, 2130903236, 2130903379, 2130903380, 2130903468, 2130903575,
		2130903576, 2130903577, 2130903578, 2130903579, 2130903580, 2130903581, 2130903582, 2130903583,
		2130903584, 2130903585, 2130903586, 2130903587, 2130903589, 2130903590, 2130903591, 2130903592,
		2130903593, 2130903614, 2130903727, 2130903728, 2130903729, 2130903730, 2130903731, 2130903732,
		2130903733, 2130903734, 2130903735, 2130903736, 2130903737, 2130903738, 2130903739, 2130903740,
		2130903741, 2130903742, 2130903743, 2130903744, 2130903745, 2130903746, 2130903747, 2130903748,
		2130903749, 2130903750, 2130903751, 2130903752, 2130903753, 2130903754, 2130903755, 2130903756,
		2130903757, 2130903758, 2130903759, 2130903760, 2130903761, 2130903762, 2130903763, 2130903764,
		2130903765, 2130903766, 2130903767, 2130903768, 2130903769, 2130903770, 2130903771, 2130903772,
		2130903774, 2130903775, 2130903779, 2130903780, 2130903781, 2130903782, 2130903783, 2130903784,
		2130903785, 2130903788, 2130903799, 2130903970, 2130903971, 2130904017, 2130904024, 2130904030,
		2130904048, 2130904049, 2130904050, 2130904368, 2130904370, 2130904372, 2130904400,
	};
	/**
	 * Unlike attrListJ1 and attrListM1, it ends at 2130903799 with nothing above it. It also holds
	 * 2130903718 and 2130903793, which neither of those lists contains.
	 */
	public static final int[] attrListK1 = new int[]{
		16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997,
		16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699,
		16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130903148, 2130903149, 2130903150,
		2130903236, 2130903275, 2130903276, 2130903277, 2130903278, 2130903279, 2130903376, 2130903379,
		2130903380, 2130903575, 2130903576, 2130903577, 2130903578, 2130903579, 2130903580, 2130903581,
		2130903582, 2130903583, 2130903584, 2130903585, 2130903586, 2130903587, 2130903589, 2130903590,
		2130903591, 2130903592, 2130903593, 2130903614, 2130903718, 2130903727, 2130903728, 2130903729,
		2130903730, 2130903731, 2130903732, 2130903733, 2130903734, 2130903735, 2130903736, 2130903737,
		2130903738, 2130903739, 2130903740, 2130903741, 2130903742, 2130903743, 2130903744, 2130903745,
		2130903746, 2130903747, 2130903748, 2130903749, 2130903750, 2130903751, 2130903752, 2130903753,
		2130903754, 2130903755, 2130903756, 2130903757, 2130903758, 2130903759, 2130903760, 2130903761,
		2130903762, 2130903763, 2130903764, 2130903765, 2130903766, 2130903767, 2130903768, 2130903769,
		2130903770, 2130903771, 2130903772, 2130903774, 2130903775, 2130903779, 2130903780, 2130903781,
		2130903782, 2130903783, 2130903784, 2130903785, 2130903788, 2130903793, 2130903799,
	};
	public static final int[] attrListL1 = new int[]{
		2130903382, 2130904029,
	};
	/**
	 * Among the three long lists, only this one holds 16843189 and 16843190, placed between
	 * 16843072 and 16843551.
	 */
	public static final int[] attrListM1 = new int[]{
		16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
		16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554,
		16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
		2130903096, 2130903099, 2130903148, 2130903149, 2130903150, 2130903236, 2130903375, 2130903379,
		2130903380, 2130903448, 2130903468, 2130903575, 2130903576, 2130903577, 2130903578, 2130903579,
		2130903580, 2130903581, 2130903582, 2130903583, 2130903584, 2130903585, 2130903586, 2130903587,
		2130903589, 2130903590, 2130903591, 2130903592, 2130903593, 2130903614, 2130903727, 2130903728,
		2130903729, 2130903730, 2130903731, 2130903732, 2130903733, 2130903734, 2130903735, 2130903736,
		2130903737, 2130903738, 2130903739, 2130903740, 2130903741, 2130903742, 2130903743, 2130903744,
		2130903746, 2130903747, 2130903748, 2130903749, 2130903750, 2130903751, 2130903752, 2130903753,
		2130903754, 2130903755, 2130903756, 2130903757, 2130903758, 2130903759, 2130903760, 2130903761,
		2130903762, 2130903763, 2130903764, 2130903765, 2130903766, 2130903767, 2130903769, 2130903770,
		2130903771, 2130903772, 2130903774, 2130903775, 2130903779, 2130903780, 2130903781, 2130903782,
		2130903783, 2130903784, 2130903785, 2130903788, 2130903799, 2130903970, 2130903971, 2130904017,
		2130904024, 2130904030, 2130904050, 2130904370, 2130904372,
	};
	public static final int[] attrListN1 = new int[]{
		2130903703, 2130904169,
	};
	/**
	 * Starts with 16842931, the only value in attrListSmallB and also the first value of
	 * attrListSmallC5 and attrListSmallT2.
	 */
	public static final int[] attrListO1 = new int[]{
		16842931, 2130903722, 2130903723, 2130903724, 2130903773, 2130903786, 2130903787,
	};
	/**
	 * Holds 2130903424 to 2130903429 and then 2130903431 to 2130903433, skipping 2130903430.
	 */
	public static final int[] attrListP1 = new int[]{
		2130903107, 2130903424, 2130903425, 2130903426, 2130903427, 2130903428, 2130903429, 2130903431,
		2130903432, 2130903433, 2130903917,
	};
	public static final int[] attrListQ1 = new int[]{
		2130903105, 2130903106, 2130903147, 2130903310, 2130903477, 2130903610, 2130904136, 2130904298,
	};
	public static final int[] attrListR1 = new int[]{
		2130903493,
	};
	public static final int[] attrListS1 = new int[]{
		2130903301, 2130903493, 2130903533, 2130903534, 2130903624, 2130904114, 2130904119,
	};
	public static final int[] attrListT1 = new int[]{
		2130903151, 2130903152,
	};
	/**
	 * Holds 17 entries and begins with 16842766, which also leads attrListSmallB3,
	 * attrListSmallV4, attrListL5 and attrListY6.
	 */
	public static final int[] attrListW1 = new int[]{
		16842766, 2130903128, 2130903129, 2130903166, 2130903493, 2130903509, 2130903548, 2130903549,
		2130903624, 2130903637, 2130903907, 2130904044, 2130904071, 2130904094, 2130904102, 2130904114,
		2130904388,
	};
	/**
	 * Its single value equals attrListT1[0], but the two are separate arrays.
	 */
	public static final int[] attrListX1 = new int[]{
		2130903151,
	};
	public static final int[] attrListZ1 = new int[]{
		2130903691, 2130903806,
	};
	/**
	 * Holds the seven consecutive values 2130903596 to 2130903602, so index i holds 2130903596 +
	 * i.
	 */
	public static final int[] attrListSmallA2 = new int[]{
		2130903596, 2130903597, 2130903598, 2130903599, 2130903600, 2130903601, 2130903602,
	};
	/**
	 * Holds ten entries. It shares 2130903604 with attrListSmallR and attrListI6.
	 */
	public static final int[] attrListSmallB2 = new int[]{
		16844082, 16844083, 16844095, 16844143, 16844144, 2130903594, 2130903603, 2130903604, 2130903605,
		2130904377,
	};
	public static final int[] attrListSmallC2 = new int[]{
		16843017, 16843264, 2130903608,
	};
	/**
	 * attrListSmallH2 below is this list without its middle entry. So 16842961 is at index 2 here
	 * but at index 1 there, and a position that is valid in one list does not carry over to the
	 * other.
	 */
	public static final int[] attrListSmallG2 = new int[]{
		16842755, 16842960, 16842961,
	};
	public static final int[] attrListSmallH2 = new int[]{
		16842755, 16842961,
	};
	/**
	 * All twelve entries lie below 16845000, with no value in the 2130903000 range.
	 */
	public static final int[] attrListSmallI2 = new int[]{
		16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
		16844049, 16844050, 16844051,
	};
	public static final int[] attrListSmallJ2 = new int[]{
		16843173, 16844052,
	};
	public static final int[] attrListSmallK2 = new int[]{
		2130903093, 2130903163, 2130903186, 2130903398, 2130903419, 2130903652, 2130903653, 2130903654,
		2130903655, 2130903999, 2130904073, 2130904074, 2130904076, 2130904402,
	};
	public static final int[] attrListSmallL2 = new int[]{
		2130903852, 2130903853, 2130903854, 2130904001, 2130904003, 2130904004, 2130904006, 2130904008,
	};
	/**
	 * Holds 19 entries. Its run 16843552 to 16843560 also appears in attrListSmallZ8, at different
	 * positions.
	 */
	public static final int[] attrListSmallM2 = new int[]{
		16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
		16843560, 16843770, 16843840, 2130903423, 2130903609, 2130903970, 2130903972, 2130904368, 2130904370,
		2130904372,
	};
	/**
	 * attrListSmallN2 and attrListSmallP2 below both hold 21 entries and agree up to index 15.
	 * This one then runs 2130904404 to 2130904408, while attrListSmallP2 runs 2130904403 to
	 * 2130904407, so index 16 holds 2130904404 here and 2130904403 there.
	 */
	public static final int[] attrListSmallN2 = new int[]{
		16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
		16843840, 2130903423, 2130903609, 2130903970, 2130903972, 2130904370, 2130904372, 2130904404,
		2130904405, 2130904406, 2130904407, 2130904408,
	};
	public static final int[] attrListSmallO2 = new int[]{
		2130903423, 2130903468, 2130903609, 2130903701, 2130903972, 2130904017, 2130904019, 2130904020,
		2130904021, 2130904022, 2130904129, 2130904370,
	};
	public static final int[] attrListSmallP2 = new int[]{
		16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
		16843840, 2130903423, 2130903609, 2130903970, 2130903972, 2130904370, 2130904372, 2130904403,
		2130904404, 2130904405, 2130904406, 2130904407,
	};
	/**
	 * Holds 13 entries, ending in the two runs 2130904374 to 2130904376 and 2130904397 to
	 * 2130904399.
	 */
	public static final int[] attrListSmallQ2 = new int[]{
		2130903609, 2130903972, 2130903973, 2130903974, 2130903991, 2130903993, 2130903994, 2130904374,
		2130904375, 2130904376, 2130904397, 2130904398, 2130904399,
	};
	/**
	 * Holds 76 entries. Its tail, 2130903906, 2130903912, 2130903919 and 2130903923, does not
	 * appear in attrListJ1, attrListK1 or attrListM1.
	 */
	public static final int[] attrListSmallR2 = new int[]{
		16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702,
		2130903148, 2130903149, 2130903150, 2130903236, 2130903379, 2130903380, 2130903614, 2130903727,
		2130903728, 2130903729, 2130903730, 2130903731, 2130903732, 2130903733, 2130903734, 2130903735,
		2130903736, 2130903737, 2130903738, 2130903739, 2130903740, 2130903741, 2130903742, 2130903743,
		2130903744, 2130903745, 2130903746, 2130903747, 2130903748, 2130903749, 2130903750, 2130903751,
		2130903752, 2130903753, 2130903754, 2130903755, 2130903756, 2130903757, 2130903758, 2130903759,
		2130903760, 2130903762, 2130903763, 2130903764, 2130903765, 2130903766, 2130903767, 2130903768,
		2130903769, 2130903770, 2130903771, 2130903772, 2130903774, 2130903775, 2130903779, 2130903780,
		2130903781, 2130903782, 2130903783, 2130903784, 2130903785, 2130903788, 2130903799, 2130903906,
		2130903912, 2130903919, 2130903923,
	};
	public static final int[] attrListSmallS2 = new int[]{
		16842927, 16842948, 16843046, 16843047, 16843048, 2130903454, 2130903462, 2130903913, 2130904113,
	};
	public static final int[] attrListSmallT2 = new int[]{
		16842931, 16842996, 16842997, 16843137,
	};
	public static final int[] attrListSmallU2 = new int[]{
		2130903656, 2130903660,
	};
	public static final int[] attrListSmallV2 = new int[]{
		16843436, 16843437,
	};
	/**
	 * Holds 2130903121 to 2130903124, then jumps to 2130903128.
	 */
	public static final int[] attrListSmallW2 = new int[]{
		2130903121, 2130903122, 2130903123, 2130903124, 2130903128,
	};
	/**
	 * Holds the six consecutive values 2130903855 to 2130903860.
	 */
	public static final int[] attrListSmallX2 = new int[]{
		2130903855, 2130903856, 2130903857, 2130903858, 2130903859, 2130903860,
	};
	public static final int[] attrListSmallY2 = new int[]{
		16843296, 16843916, 2130903485, 2130904122, 2130904123, 2130904124, 2130904125,
	};
	/**
	 * Holds 22 entries. Its entries from index 1 to 4, 16843191 to 16843194, are also the first
	 * four entries of attrListSmallQ3.
	 */
	public static final int[] attrListG2 = new int[]{
		16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130903128, 2130903129, 2130903407,
		2130903493, 2130903638, 2130903640, 2130903641, 2130903642, 2130903644, 2130903645, 2130904071,
		2130904094, 2130904102, 2130904172, 2130904173, 2130904338,
	};
	public static final int[] attrListSmallB3 = new int[]{
		16842766, 2130903241, 2130904091, 2130904128,
	};
	public static final int[] attrListSmallG3 = new int[]{
		16843277, 2130903128, 2130903436, 2130903437, 2130903438, 2130903439, 2130903986, 2130904055,
		2130904419, 2130904420, 2130904421,
	};
	public static final int[] attrListSmallQ3 = new int[]{
		16843191, 16843192, 16843193, 16843194, 2130903672, 2130903684, 2130903685, 2130903692,
		2130903693, 2130903698,
	};
	public static final int[] attrListB3 = new int[]{
		16843237, 2130903219, 2130903243, 2130903245, 2130903246, 2130903247, 2130903248, 2130904071,
		2130904094, 2130904102, 2130904163, 2130904172, 2130904173,
	};
	/**
	 * Ends with 2130904390, which also ends attrListZ3 and is the only entry of attrListSmallE6.
	 */
	public static final int[] attrListM3 = new int[]{
		16843015, 2130903192, 2130903195, 2130903197, 2130903198, 2130903207, 2130903235, 2130903250,
		2130903511, 2130903518, 2130904390,
	};
	public static final int[] attrListX3 = new int[]{
		2130904164, 2130904165,
	};
	public static final int[] attrListY3 = new int[]{
		2130903455, 2130903460, 2130903461, 2130903463, 2130903711,
	};
	public static final int[] attrListZ3 = new int[]{
		2130903207, 2130904390,
	};
	/**
	 * This pair, 2130904094 then 2130904102, recurs inside many lists, including attrListX,
	 * attrListG0, attrListG2, attrListB3, attrListSmallB5, attrListSmallC5, attrListE5,
	 * attrListF5, attrListN5 and attrListY6, always in this order.
	 */
	public static final int[] attrListSmallC4 = new int[]{
		2130904094, 2130904102,
	};
	public static final int[] attrListSmallF4 = new int[]{
		2130904301, 2130904302, 2130904303, 2130904304, 2130904360, 2130904361, 2130904362,
	};
	/**
	 * attrListSmallG4 and attrListSmallK4 differ only in their first entry: 16843958 here and
	 * 16842804 there. Both share 16844159 and 2130903805.
	 */
	public static final int[] attrListSmallG4 = new int[]{
		16843958, 16844159, 2130903805,
	};
	public static final int[] attrListSmallK4 = new int[]{
		16842804, 16844159, 2130903805,
	};
	public static final int[] attrListSmallO4 = new int[]{
		2130903128, 2130903289, 2130903702,
	};
	public static final int[] attrListSmallP4 = new int[]{
		2130903825, 2130903827, 2130903980, 2130904181, 2130904324,
	};
	public static final int[] attrListSmallV4 = new int[]{
		16842766, 16842960, 16843156, 16843230, 16843231, 16843232,
	};
	/**
	 * Holds 23 entries, 13 below 2130903000 and 10 above.
	 */
	public static final int[] attrListSmallW4 = new int[]{
		16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
		16843235, 16843236, 16843237, 16843375, 2130903056, 2130903076, 2130903078, 2130903092, 2130903383,
		2130903644, 2130903645, 2130903989, 2130904108, 2130904349,
	};
	public static final int[] attrListSmallX4 = new int[]{
		16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130904043, 2130904174,
	};
	/**
	 * Holds the six consecutive values 2130903924 to 2130903929.
	 */
	public static final int[] attrListSmallY4 = new int[]{
		2130903924, 2130903925, 2130903926, 2130903927, 2130903928, 2130903929,
	};
	public static final int[] attrListSmallZ4 = new int[]{
		2130903096, 2130903099, 2130903468, 2130903969, 2130903971, 2130904017, 2130904048, 2130904049,
		2130904050, 2130904370,
	};
	public static final int[] attrListA4 = new int[]{
		2130903992, 2130903995,
	};
	public static final int[] attrListB4 = new int[]{
		2130903102, 2130903420, 2130903718, 2130903930, 2130903970, 2130904115,
	};
	public static final int[] attrListC4 = new int[]{
		2130903440, 2130903719,
	};
	public static final int[] attrListD4 = new int[]{
		2130904225, 2130904226, 2130904227,
	};
	public static final int[] attrListE4 = new int[]{
		16843093, 16843097, 16843173, 2130903851, 2130904094,
	};
	public static final int[] attrListK4 = new int[]{
		2130903079, 2130903128, 2130903493, 2130903670, 2130903671, 2130903676, 2130903677, 2130903681,
		2130903682, 2130903683, 2130903695, 2130903696, 2130903697, 2130903698, 2130903707, 2130903914,
	};
	public static final int[] attrListSmallB5 = new int[]{
		2130903617, 2130903679, 2130903916, 2130904001, 2130904006, 2130904008, 2130904094, 2130904102,
	};
	/**
	 * Holds 36 entries, including the eight consecutive values 2130903683 to 2130903690 at indices
	 * 16 to 23.
	 */
	public static final int[] attrListSmallC5 = new int[]{
		16842931, 16842964, 16842973, 16843039, 2130903169, 2130903460, 2130903461, 2130903483,
		2130903493, 2130903617, 2130903671, 2130903673, 2130903675, 2130903676, 2130903677, 2130903678,
		2130903683, 2130903684, 2130903685, 2130903686, 2130903687, 2130903688, 2130903689, 2130903690,
		2130903694, 2130903696, 2130903698, 2130903699, 2130903914, 2130904094, 2130904102, 2130904175,
		2130904176, 2130904177, 2130904178, 2130904350,
	};
	public static final int[] attrListSmallD5 = new int[]{
		2130903286, 2130904223,
	};
	public static final int[] attrListSmallE5 = new int[]{
		2130903109, 2130903465, 2130903466, 2130903467, 2130903804, 2130903902, 2130903911, 2130903975,
		2130903984, 2130903997, 2130904072, 2130904144, 2130904145, 2130904146, 2130904147, 2130904148,
		2130904352, 2130904353, 2130904354,
	};
	public static final int[] attrListSmallF5 = new int[]{
		16843126, 16843465, 2130903998,
	};
	public static final int[] attrListSmallG5 = new int[]{
		2130904160,
	};
	public static final int[] attrListSmallH5 = new int[]{
		16842972, 16843551, 2130903761, 2130903970, 2130904400,
	};
	public static final int[] attrListSmallI5 = new int[]{
		2130903883,
	};
	public static final int[] attrListSmallK5 = new int[]{
		2130903921, 2130904392,
	};
	public static final int[] attrListSmallL5 = new int[]{
		2130904000, 2130904007,
	};
	public static final int[] attrListSmallM5 = new int[]{
		16842948, 16842987, 16842993, 2130903550, 2130903551, 2130903552, 2130903553, 2130903554,
		2130903720, 2130904070, 2130904135, 2130904150,
	};
	public static final int[] attrListSmallO5 = new int[]{
		2130903664,
	};
	public static final int[] attrListSmallP5 = new int[]{
		2130903158,
	};
	public static final int[] attrListSmallR5 = new int[]{
		16842804, 16843087, 16843088, 2130903128, 2130903441, 2130903444, 2130903493, 2130903607,
		2130903625, 2130903980, 2130904172, 2130904173, 2130904322,
	};
	public static final int[] attrListSmallS5 = new int[]{
		16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130903097, 2130903098,
		2130903111, 2130903118, 2130903128, 2130903291, 2130903373, 2130903443, 2130903612, 2130903617,
		2130903625, 2130903646, 2130903717, 2130904051, 2130904052, 2130904082, 2130904083, 2130904084,
		2130904179, 2130904188, 2130904389, 2130904401,
	};
	/**
	 * Holds ten entries from 2130903402 to 2130903412, skipping 2130903407. Index 5 therefore
	 * holds 2130903408.
	 */
	public static final int[] attrListSmallT5 = new int[]{
		2130903402, 2130903403, 2130903404, 2130903405, 2130903406, 2130903408, 2130903409, 2130903410,
		2130903411, 2130903412,
	};
	/**
	 * Contains the full run 2130903390 to 2130903396, which covers all five values at the end of
	 * attrListB0.
	 */
	public static final int[] attrListE5 = new int[]{
		2130903390, 2130903391, 2130903392, 2130903393, 2130903394, 2130903395, 2130903396, 2130904094,
		2130904102, 2130904172, 2130904173,
	};
	public static final int[] attrListF5 = new int[]{
		16843039, 16843040, 16843840, 2130903128, 2130903153, 2130903401, 2130904094, 2130904102,
	};
	/**
	 * Holds 25 entries. The first five are below 2130903000.
	 */
	public static final int[] attrListL5 = new int[]{
		16842766, 16842788, 16843078, 16843486, 16843487, 2130903615, 2130903616, 2130903705, 2130903706,
		2130903922, 2130904299, 2130904300, 2130904305, 2130904306, 2130904307, 2130904311, 2130904312,
		2130904313, 2130904317, 2130904318, 2130904319, 2130904356, 2130904357, 2130904358, 2130904363,
	};
	public static final int[] attrListM5 = new int[]{
		2130904132, 2130904133, 2130904134,
	};
	public static final int[] attrListN5 = new int[]{
		16843039, 2130903077, 2130903100, 2130903125, 2130903128, 2130903129, 2130903493, 2130903903,
		2130904094, 2130904102,
	};
	public static final int[] attrListY5 = new int[]{
		16842930, 16843126, 16843131, 16843362, 2130904038,
	};
	public static final int[] attrListZ5 = new int[]{
		16842960, 2130903381,
	};
	/**
	 * Holds the same values as attrListSmallH but is a separate array.
	 */
	public static final int[] attrListSmallA6 = new int[]{
		16843036, 16843156, 16843157, 16843158, 16843532, 16843533,
	};
	public static final int[] attrListSmallB6 = new int[]{
		16843161,
	};
	public static final int[] attrListSmallC6 = new int[]{
		2130903445,
	};
	public static final int[] attrListSmallD6 = new int[]{
		16843044, 16843045, 16843074, 2130904117, 2130904143, 2130904190, 2130904191, 2130904193,
		2130904308, 2130904309, 2130904310, 2130904355, 2130904365, 2130904366,
	};
	public static final int[] attrListSmallE6 = new int[]{
		2130904390,
	};
	public static final int[] attrListSmallF6 = new int[]{
		16842754, 16842994, 16843087,
	};
	/**
	 * Holds 27 entries from 2130904194 to 2130904222, missing 2130904216 and 2130904219. Indices 0
	 * to 21 hold 2130904194 + i, and index 22 holds 2130904217.
	 */
	public static final int[] attrListSmallG6 = new int[]{
		2130904194, 2130904195, 2130904196, 2130904197, 2130904198, 2130904199, 2130904200, 2130904201,
		2130904202, 2130904203, 2130904204, 2130904205, 2130904206, 2130904207, 2130904208, 2130904209,
		2130904210, 2130904211, 2130904212, 2130904213, 2130904214, 2130904215, 2130904217, 2130904218,
		2130904220, 2130904221, 2130904222,
	};
	/**
	 * Holds 16 entries. Its last four also appear in attrListSmallR.
	 */
	public static final int[] attrListI6 = new int[]{
		16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
		16843108, 16843692, 16844165, 2130903595, 2130903604, 2130904228, 2130904286,
	};
	public static final int[] attrListW6 = new int[]{
		2130904281,
	};
	/**
	 * Holds 74 entries, seven of them below 2130903000. A binary search over its ascending order
	 * needs at most 7 probes, since 74 is less than 128.
	 */
	public static final int[] attrListY6 = new int[]{
		16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130903175, 2130903176,
		2130903177, 2130903178, 2130903179, 2130903180, 2130903181, 2130903182, 2130903183, 2130903184,
		2130903185, 2130903413, 2130903414, 2130903415, 2130903416, 2130903417, 2130903418, 2130903421,
		2130903422, 2130903499, 2130903500, 2130903501, 2130903502, 2130903503, 2130903504, 2130903505,
		2130903506, 2130903512, 2130903513, 2130903514, 2130903515, 2130903516, 2130903517, 2130903519,
		2130903520, 2130903524, 2130903619, 2130903620, 2130903621, 2130903622, 2130903628, 2130903629,
		2130903631, 2130903632, 2130904012, 2130904013, 2130904014, 2130904015, 2130904016, 2130904026,
		2130904027, 2130904028, 2130904040, 2130904041, 2130904042, 2130904094, 2130904102, 2130904153,
		2130904154, 2130904155, 2130904156, 2130904157, 2130904158, 2130904159, 2130904185, 2130904186,
		2130904187,
	};
	public static final int[] attrListSmallT8 = new int[]{
		16842804, 2130903507, 2130903508,
	};
	/**
	 * Holds 30 entries. It includes the run 2130903384 to 2130903389, which attrListSmallA also
	 * contains.
	 */
	public static final int[] attrListSmallX8 = new int[]{
		16842927, 16843072, 2130903194, 2130903299, 2130903300, 2130903384, 2130903385, 2130903386,
		2130903387, 2130903388, 2130903389, 2130903824, 2130903826, 2130903904, 2130903914, 2130903978,
		2130903979, 2130904038, 2130904180, 2130904182, 2130904183, 2130904323, 2130904327, 2130904328,
		2130904329, 2130904330, 2130904331, 2130904332, 2130904334, 2130904335,
	};
	/**
	 * Holds eight entries: seven below 2130903000 and then 2130903128.
	 */
	public static final int[] attrListSmallY8 = new int[]{
		16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130903128,
	};
	/**
	 * Holds 12 entries. All but the last match a run inside attrListSmallM2.
	 */
	public static final int[] attrListSmallZ8 = new int[]{
		16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
		16843770, 16843840, 2130904368,
	};
	public static final int[] attrListA8 = new int[]{
		16842960, 2130903117, 2130903377, 2130903378, 2130903488, 2130903719, 2130903967, 2130904017,
		2130904151, 2130904369, 2130904371,
	};
	public static final int[] attrListB8 = new int[]{
		2130903381, 2130904064, 2130904065, 2130904066, 2130904067,
	};
	/**
	 * Starts with 16842752, below the first value of every other list shown here.
	 */
	public static final int[] attrListC8 = new int[]{
		16842752, 16842970, 2130904002, 2130904005, 2130904297,
	};
	public static final int[] attrListD8 = new int[]{
		16842964, 2130903128, 2130903129,
	};
	/**
	 * Its single entry, 16842948, is also the first entry of attrListJ1, attrListK1, attrListM1,
	 * attrListSmallR2 and attrListSmallM5.
	 */
	public static final int[] attrListE8 = new int[]{
		16842948,
	};
	/**
	 * Last list in the block. 16842994 here also appears in attrListSmallG and attrListSmallF6.
	 */
	public static final int[] attrListF8 = new int[]{
		16842960, 16842994, 16842995,
	};


	/// ---------- End of attribute arrays
}
