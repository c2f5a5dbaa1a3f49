package com.valbeto.ap;

public final class ApState extends
    com.google.protobuf.GeneratedMessageLite<
        ApState, ApState.Builder> implements
    ApStateOrBuilder {
  private ApState() {
    sn_ = emptyProtobufList();
  }
  public static final int DONT_REMIND_FIELD_NUMBER = 1;
  private boolean dontRemind_;
  /**
   * <code>bool dont_remind = 1;</code>
   * @return The dontRemind.
   */
  @java.lang.Override
  public boolean getDontRemind() {
    return dontRemind_;
  }
  /**
   * <code>bool dont_remind = 1;</code>
   * @param value The dontRemind to set.
   */
  private void setDontRemind(boolean value) {
    
    dontRemind_ = value;
  }
  /**
   * <code>bool dont_remind = 1;</code>
   */
  private void clearDontRemind() {
    
    dontRemind_ = false;
  }

  public static final int SN_FIELD_NUMBER = 2;
  private com.google.protobuf.Internal.ProtobufList<java.lang.String> sn_;
  /**
   * <code>repeated string sn = 2;</code>
   * @return A list containing the sn.
   */
  @java.lang.Override
  public java.util.List<java.lang.String>
      getSnList() {
    return sn_;
  }
  /**
   * <code>repeated string sn = 2;</code>
   * @return The count of sn.
   */
  @java.lang.Override
  public int getSnCount() {
    return sn_.size();
  }
  /**
   * <code>repeated string sn = 2;</code>
   * @param index The index of the element to return.
   * @return The sn at the given index.
   */
  @java.lang.Override
  public java.lang.String getSn(int index) {
    return sn_.get(index);
  }
  /**
   * <code>repeated string sn = 2;</code>
   * @param index The index of the value to return.
   * @return The bytes of the sn at the given index.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getSnBytes(int index) {
    return com.google.protobuf.ByteString.copyFromUtf8(sn_.get(index));
  }
  private void ensureSnIsMutable() {
    
    com.google.protobuf.Internal.ProtobufList<java.lang.String> tmp = sn_;
    if (!tmp.isModifiable()) {
      sn_ =
          com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
     }
  }
  /**
   * <code>repeated string sn = 2;</code>
   * @param index The index to set the value at.
   * @param value The sn to set.
   */
  private void setSn(
      int index, java.lang.String value) {
    value.getClass();
  ensureSnIsMutable();
    sn_.set(index, value);
  }
  /**
   * <code>repeated string sn = 2;</code>
   * @param value The sn to add.
   */
  private void addSn(
      java.lang.String value) {
    value.getClass();
  ensureSnIsMutable();
    sn_.add(value);
  }
  /**
   * <code>repeated string sn = 2;</code>
   * @param values The sn to add.
   */
  private void addAllSn(
      java.lang.Iterable<java.lang.String> values) {
    ensureSnIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(
        values, sn_);
  }
  /**
   * <code>repeated string sn = 2;</code>
   */
  private void clearSn() {
    sn_ = emptyProtobufList();
  }
  /**
   * <code>repeated string sn = 2;</code>
   * @param value The bytes of the sn to add.
   */
  private void addSnBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    ensureSnIsMutable();
    sn_.add(value.toStringUtf8());
  }

  public static final int NOTFIRSTTIME_FIELD_NUMBER = 3;
  private boolean notFirstTime_;
  /**
   * <code>bool notFirstTime = 3;</code>
   * @return The notFirstTime.
   */
  @java.lang.Override
  public boolean getNotFirstTime() {
    return notFirstTime_;
  }
  /**
   * <code>bool notFirstTime = 3;</code>
   * @param value The notFirstTime to set.
   */
  private void setNotFirstTime(boolean value) {
    
    notFirstTime_ = value;
  }
  /**
   * <code>bool notFirstTime = 3;</code>
   */
  private void clearNotFirstTime() {
    
    notFirstTime_ = false;
  }

  public static com.valbeto.ap.ApState parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static com.valbeto.ap.ApState parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static com.valbeto.ap.ApState parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static com.valbeto.ap.ApState parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static com.valbeto.ap.ApState parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static com.valbeto.ap.ApState parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static com.valbeto.ap.ApState parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static com.valbeto.ap.ApState parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static com.valbeto.ap.ApState parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static com.valbeto.ap.ApState parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static com.valbeto.ap.ApState parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static com.valbeto.ap.ApState parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(com.valbeto.ap.ApState prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        com.valbeto.ap.ApState, Builder> implements
      com.valbeto.ap.ApStateOrBuilder {
    // Construct using com.valbeto.ap.ApState.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>bool dont_remind = 1;</code>
     * @return The dontRemind.
     */
    @java.lang.Override
    public boolean getDontRemind() {
      return instance.getDontRemind();
    }
    /**
     * <code>bool dont_remind = 1;</code>
     * @param value The dontRemind to set.
     * @return This builder for chaining.
     */
    public Builder setDontRemind(boolean value) {
      copyOnWrite();
      instance.setDontRemind(value);
      return this;
    }
    /**
     * <code>bool dont_remind = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearDontRemind() {
      copyOnWrite();
      instance.clearDontRemind();
      return this;
    }

    /**
     * <code>repeated string sn = 2;</code>
     * @return A list containing the sn.
     */
    @java.lang.Override
    public java.util.List<java.lang.String>
        getSnList() {
      return java.util.Collections.unmodifiableList(
          instance.getSnList());
    }
    /**
     * <code>repeated string sn = 2;</code>
     * @return The count of sn.
     */
    @java.lang.Override
    public int getSnCount() {
      return instance.getSnCount();
    }
    /**
     * <code>repeated string sn = 2;</code>
     * @param index The index of the element to return.
     * @return The sn at the given index.
     */
    @java.lang.Override
    public java.lang.String getSn(int index) {
      return instance.getSn(index);
    }
    /**
     * <code>repeated string sn = 2;</code>
     * @param index The index of the value to return.
     * @return The bytes of the sn at the given index.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getSnBytes(int index) {
      return instance.getSnBytes(index);
    }
    /**
     * <code>repeated string sn = 2;</code>
     * @param index The index to set the value at.
     * @param value The sn to set.
     * @return This builder for chaining.
     */
    public Builder setSn(
        int index, java.lang.String value) {
      copyOnWrite();
      instance.setSn(index, value);
      return this;
    }
    /**
     * <code>repeated string sn = 2;</code>
     * @param value The sn to add.
     * @return This builder for chaining.
     */
    public Builder addSn(
        java.lang.String value) {
      copyOnWrite();
      instance.addSn(value);
      return this;
    }
    /**
     * <code>repeated string sn = 2;</code>
     * @param values The sn to add.
     * @return This builder for chaining.
     */
    public Builder addAllSn(
        java.lang.Iterable<java.lang.String> values) {
      copyOnWrite();
      instance.addAllSn(values);
      return this;
    }
    /**
     * <code>repeated string sn = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearSn() {
      copyOnWrite();
      instance.clearSn();
      return this;
    }
    /**
     * <code>repeated string sn = 2;</code>
     * @param value The bytes of the sn to add.
     * @return This builder for chaining.
     */
    public Builder addSnBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.addSnBytes(value);
      return this;
    }

    /**
     * <code>bool notFirstTime = 3;</code>
     * @return The notFirstTime.
     */
    @java.lang.Override
    public boolean getNotFirstTime() {
      return instance.getNotFirstTime();
    }
    /**
     * <code>bool notFirstTime = 3;</code>
     * @param value The notFirstTime to set.
     * @return This builder for chaining.
     */
    public Builder setNotFirstTime(boolean value) {
      copyOnWrite();
      instance.setNotFirstTime(value);
      return this;
    }
    /**
     * <code>bool notFirstTime = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearNotFirstTime() {
      copyOnWrite();
      instance.clearNotFirstTime();
      return this;
    }

  }
  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  protected final java.lang.Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new com.valbeto.ap.ApState();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "dontRemind_",
            "sn_",
            "notFirstTime_",
          };
          java.lang.String info =
              "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0001\u0000\u0001\u0007\u0002\u021a" +
              "\u0003\u0007";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<com.valbeto.ap.ApState> parser = PARSER;
        if (parser == null) {
          synchronized (com.valbeto.ap.ApState.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<com.valbeto.ap.ApState>(
                      DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
    }
    case GET_MEMOIZED_IS_INITIALIZED: {
      return (byte) 1;
    }
    case SET_MEMOIZED_IS_INITIALIZED: {
      return null;
    }
    }
    throw new UnsupportedOperationException();
  }


  private static final com.valbeto.ap.ApState DEFAULT_INSTANCE;
  static {
    ApState defaultInstance = new com.valbeto.ap.ApState();
    // New instances are implicitly immutable so no need to make
    // immutable.
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      ApState.class, defaultInstance);
  }

  public static com.valbeto.ap.ApState getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<com.valbeto.ap.ApState> PARSER;

  public static com.google.protobuf.Parser<com.valbeto.ap.ApState> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
