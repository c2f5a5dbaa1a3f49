package com.valbeto.ap;

/**
 * Read-only view that both ApState and ApState.Builder implement, so code can read dont_remind, sn
 * and notFirstTime from either; the index passed to getSn or getSnBytes must lie in
 * 0..getSnCount()-1.
 */
public interface ApStateOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  /**
   * <code>bool dont_remind = 1;</code>
   * @return The dontRemind.
   */
  boolean getDontRemind();

  /**
   * <code>repeated string sn = 2;</code>
   * @return A list containing the sn.
   */
  java.util.List<java.lang.String>
      getSnList();
  /**
   * <code>repeated string sn = 2;</code>
   * @return The count of sn.
   */
  int getSnCount();
  /**
   * <code>repeated string sn = 2;</code>
   * @param index The index of the element to return.
   * @return The sn at the given index.
   */
  java.lang.String getSn(int index);
  /**
   * <code>repeated string sn = 2;</code>
   * @param index The index of the element to return.
   * @return The bytes of the sn at the given index.
   */
  com.google.protobuf.ByteString
      getSnBytes(int index);

  /**
   * <code>bool notFirstTime = 3;</code>
   * @return The notFirstTime.
   */
  boolean getNotFirstTime();
}
