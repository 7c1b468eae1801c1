package unnamed;

public final class DeviceStateMessage extends LiteMessage {
   public static final int DYNAMIC_DEVICE_INFO_FIELD_NUMBER = 2;
   public static final int MONITORING_EVENT_FIELD_NUMBER = 3;
   private static volatile MessageParser PARSER;
   public static final int STATIC_DEVICE_INFO_FIELD_NUMBER = 1;
   private static final DeviceStateMessage DEFAULT_INSTANCE = new DeviceStateMessage();
   private int bitField0_;
   private DynamicDeviceInfo dynamicDeviceInfo_;
   private MonitoringEvent monitoringEvent_;
   private StaticDeviceInfo staticDeviceInfo_;

   static {
      LiteMessage.registerDefaultInstance(DeviceStateMessage.class, DEFAULT_INSTANCE);
   }

   @Override
   public final Object dynamicMethod(int method) {
      switch (ErrorLogger.ordinalOf(method)) {
         case 0:
            return (byte)1;
         case 1:
            return null;
         case 2:
            // field names are looked up reflectively by the schema
            Object[] fieldNames = new Object[]{"bitField0_", "staticDeviceInfo_", "dynamicDeviceInfo_", "monitoringEvent_"};
            DeviceStateMessage defaultInstance = DEFAULT_INSTANCE;
            return new MessageSchemaInfo(defaultInstance, "", fieldNames);
         case 3:
            return new DeviceStateMessage();
         case 4:
            return new MessageBuilder(DEFAULT_INSTANCE);
         case 5:
            return DEFAULT_INSTANCE;
         case 6:
            MessageParser parser = PARSER;
            if (parser == null) {
               synchronized(DeviceStateMessage.class) {
                  parser = PARSER;
                  if (parser == null) {
                     parser = new DefaultParser();
                     PARSER = parser;
                  }
               }
            }

            return parser;
         default:
            TypeDispatcher.throwUnsupported();
            return null;
      }
   }
}
