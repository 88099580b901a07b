package com.norsavio.kilometreopet;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.norsavio.kilometreopet";
  public static final String BUILD_TYPE = "release";
  // Assembled at runtime from shifted integer constants
  public static final String BASE_URL = (new Object() {
int value;
@Override
public String toString() {
byte[] bytes = new byte[29];
value = -729174768;
bytes[0] = (byte) (value >>> 5);
value = -631763302;
bytes[1] = (byte) (value >>> 5);
value = -1621282926;
bytes[2] = (byte) (value >>> 14);
value = 539430851;
bytes[3] = (byte) (value >>> 12);
value = 297936688;
bytes[4] = (byte) (value >>> 4);
value = -1058476842;
bytes[5] = (byte) (value >>> 18);
value = -845707675;
bytes[6] = (byte) (value >>> 15);
value = 817754653;
bytes[7] = (byte) (value >>> 18);
value = -141727241;
bytes[8] = (byte) (value >>> 13);
value = -1926416567;
bytes[9] = (byte) (value >>> 13);
value = 941017472;
bytes[10] = (byte) (value >>> 12);
value = 933984678;
bytes[11] = (byte) (value >>> 23);
value = 1357751114;
bytes[12] = (byte) (value >>> 13);
value = 424034959;
bytes[13] = (byte) (value >>> 22);
value = 1733165152;
bytes[14] = (byte) (value >>> 20);
value = -1667624669;
bytes[15] = (byte) (value >>> 22);
value = -544843935;
bytes[16] = (byte) (value >>> 12);
value = -932499912;
bytes[17] = (byte) (value >>> 8);
value = 1877559447;
bytes[18] = (byte) (value >>> 24);
value = -833943327;
bytes[19] = (byte) (value >>> 1);
value = -751950009;
bytes[20] = (byte) (value >>> 19);
value = -1541598391;
bytes[21] = (byte) (value >>> 14);
value = 475890762;
bytes[22] = (byte) (value >>> 17);
value = 1364778138;
bytes[23] = (byte) (value >>> 14);
value = -1211806244;
bytes[24] = (byte) (value >>> 23);
value = 1835187388;
bytes[25] = (byte) (value >>> 24);
value = 854284467;
bytes[26] = (byte) (value >>> 20);
value = -506409179;
bytes[27] = (byte) (value >>> 18);
value = -324942957;
bytes[28] = (byte) (value >>> 3);
return new String(bytes);
}
}).toString();
  public static final int VERSION_CODE = 12;
  public static final String VERSION_NAME = "3.2";
}
