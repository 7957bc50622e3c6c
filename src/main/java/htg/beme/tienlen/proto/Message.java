/*
 * Holds one immutable record with an id, text, sender, date and status, plus an optional title and
 * avatar, and converts it to and from the protobuf wire format. Values are collected in the nested
 * Builder, whose build call rejects any record missing one of the five required fields. On output,
 * computeSize and writeFields cover the same fields in the same order, so a computed size matches
 * the bytes written. On input, each parseFrom variant wraps its source in an InputReader.
 * parseFields then loops over the tags and hands each one to populateBuilderWithField, and the
 * result passes through the same required-field check.
 */
package htg.beme.tienlen.proto;

import java.io.IOException;
import java.io.InputStream;

import net.jarlehansen.protobuf.javame.AbstractOutputWriter;
import net.jarlehansen.protobuf.javame.ComputeSizeUtil;
import net.jarlehansen.protobuf.javame.UninitializedMessageException;
import net.jarlehansen.protobuf.javame.input.DelimitedInputStream;
import net.jarlehansen.protobuf.javame.input.DelimitedSizeUtil;
import net.jarlehansen.protobuf.javame.input.InputReader;
import net.jarlehansen.protobuf.javame.input.taghandler.DefaultUnknownTagHandlerImpl;
import net.jarlehansen.protobuf.javame.input.taghandler.UnknownTagHandler;
import net.jarlehansen.protobuf.javame.output.OutputWriter;

public final class Message extends AbstractOutputWriter {

   /**
    * Wire field numbers must agree with whatever encodes or decodes the other side. Number 4 is
    * unused, so an incoming field 4 falls to the default branch of populateBuilderWithField and is
    * skipped.
    */
   private final static int fieldNumberId = 1;
   private final static int fieldNumberMessage = 2;
   private final static int fieldNumberSender = 3;
   private final static int fieldNumberDate = 5;
   private final static int fieldNumberStatus = 6;
   private final static int fieldNumberTitle = 7;
   private final static int fieldNumberAvatar = 8;

   private final int id;
   private final String message;
   private final String sender;
   private final String date;
   private final int status;
   /**
    * Optional fields carry a separate flag because a null or default value cannot tell absent from
    * set. Every output method checks the flag, not the value.
    */
   private final String title; private final boolean hasTitle;
   private final String avatar; private final boolean hasAvatar;

   /**
    * Shared by every parse entry point of this class and replaceable through setUnknownTagHandler,
    * so a replacement affects all later parses.
    */
   private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();

   public static Builder newBuilder() {
      return new Builder();
   }

   /**
    * Keeps a has-flag beside each value. A setter marks its field present even when passed null,
    * and setters may be called in any order or repeatedly, with the last call winning.
    */
   public static class Builder {
      private boolean hasId = false;
      private int id;
      private boolean hasMessage = false;
      private String message;
      private boolean hasSender = false;
      private String sender;
      private boolean hasDate = false;
      private String date;
      private boolean hasStatus = false;
      private int status;
      private boolean hasTitle = false;
      private String title;
      private boolean hasAvatar = false;
      private String avatar;

      private Builder() {}

      public Builder setId(int id) {
         this.id = id;
         this.hasId = true;
         return this;
      }

      public Builder setMessage(String message) {
         this.message = message;
         this.hasMessage = true;
         return this;
      }

      public Builder setSender(String sender) {
         this.sender = sender;
         this.hasSender = true;
         return this;
      }

      public Builder setDate(String date) {
         this.date = date;
         this.hasDate = true;
         return this;
      }

      public Builder setStatus(int status) {
         this.status = status;
         this.hasStatus = true;
         return this;
      }

      public Builder setTitle(String title) {
         this.title = title;
         this.hasTitle = true;
         return this;
      }

      public Builder setAvatar(String avatar) {
         this.avatar = avatar;
         this.hasAvatar = true;
         return this;
      }


      /**
       * Fails with UninitializedMessageException unless id, message, sender, date and status were
       * each set.
       */
      public Message build() {
         return new Message(this);
      }
   }

   private Message(Builder builder) {
      // For example, a builder given only setId and setMessage fails here with text ending in
      // id:true message:true sender:false date:false status:false. Title and avatar are not
      // checked.
      if (!builder.hasId || !builder.hasMessage || !builder.hasSender || !builder.hasDate || !builder.hasStatus) {
         throw new UninitializedMessageException("Not all required fields were included (false = not included in message), " + " id:" + builder.hasId + " message:" + builder.hasMessage + " sender:" + builder.hasSender + " date:" + builder.hasDate + " status:" + builder.hasStatus);
      }
      this.id = builder.id;
      this.message = builder.message;
      this.sender = builder.sender;
      this.date = builder.date;
      this.status = builder.status;
      this.title = builder.title;
      this.hasTitle = builder.hasTitle;
      this.avatar = builder.avatar;
      this.hasAvatar = builder.hasAvatar;
   }

   public int getId() {return id;}

   public String getMessage() {return message;}

   public String getSender() {return sender;}

   public String getDate() {return date;}

   public int getStatus() {return status;}

   public String getTitle() {return title;}
   public boolean hasTitle() {return hasTitle;}

   public String getAvatar() {return avatar;}
   public boolean hasAvatar() {return hasAvatar;}
 
   /**
    * Lists the required fields always and the optional ones only when their flag is set, matching
    * what writeFields sends.
    */
   public String toString() {
      String retValue = "";
      retValue += getClass().getName() + "(";
      retValue += "id = " + id + "   ";
      retValue += "message = " + message + "   ";
      retValue += "sender = " + sender + "   ";
      retValue += "date = " + date + "   ";
      retValue += "status = " + status + "   ";
      if (hasTitle) retValue += "title = " + title + "   ";
      if (hasAvatar) retValue += "avatar = " + avatar + "   ";
      retValue += ")";
      return retValue;
   }

   /**
    * Adds the encoded length of each tag and value pair and skips unset optional fields. The total
    * must stay equal to the bytes writeFields produces.
    */
   public int computeSize() {
      int totalSize = 0;
      totalSize += ComputeSizeUtil.computeIntSize(fieldNumberId, id);
      totalSize += ComputeSizeUtil.computeStringSize(fieldNumberMessage, message);
      totalSize += ComputeSizeUtil.computeStringSize(fieldNumberSender, sender);
      totalSize += ComputeSizeUtil.computeStringSize(fieldNumberDate, date);
      totalSize += ComputeSizeUtil.computeIntSize(fieldNumberStatus, status);
      if (hasTitle) totalSize += ComputeSizeUtil.computeStringSize(fieldNumberTitle, title);
      if (hasAvatar) totalSize += ComputeSizeUtil.computeStringSize(fieldNumberAvatar, avatar);
      totalSize += computeNestedMessageSize();
      return totalSize;
   }

   /**
    * No field of this record is itself a message, so this contributes 0 to computeSize.
    */
   private int computeNestedMessageSize() {
      int messageSize = 0;
      return messageSize;
   }



   /**
    * Writes fields in ascending field-number order. Any field added here needs a matching term in
    * computeSize.
    */
   public void writeFields(OutputWriter writer)  throws IOException {
      writer.writeInt(fieldNumberId, id);
      writer.writeString(fieldNumberMessage, message);
      writer.writeString(fieldNumberSender, sender);
      writer.writeString(fieldNumberDate, date);
      writer.writeInt(fieldNumberStatus, status);
      if (hasTitle) writer.writeString(fieldNumberTitle, title);
      if (hasAvatar) writer.writeString(fieldNumberAvatar, avatar);
   
   }



   /**
    * Reads tags until the reader returns a field number of zero or less. A repeated field
    * overwrites the earlier value in the builder. The required-field check runs once at the end,
    * so missing fields surface as UninitializedMessageException rather than IOException.
    */
   static Message parseFields(InputReader reader) throws IOException {
      int nextFieldNumber = getNextFieldNumber(reader);
      Builder builder = newBuilder();
      while(nextFieldNumber > 0) {
         boolean populateOK = populateBuilderWithField(reader, builder, nextFieldNumber);
         // populateBuilderWithField leaves an unmatched field's content unread, so it must be
         // consumed here before the next tag can be read.
         if (!populateOK) reader.getPreviousTagDataTypeAndReadContent(); // skip the unknown field
         nextFieldNumber = getNextFieldNumber(reader);
      };

      return builder.build();
   }

   static int getNextFieldNumber(InputReader reader) throws IOException {
      return reader.getNextFieldNumber();
   }

   /**
    * Returns false, without reading anything, for a field number this record does not define.
    * Matched fields are read as an int for id and status and as a string for the rest.
    */
   static boolean populateBuilderWithField(InputReader reader, Builder builder, int nextFieldNumber) throws IOException {
      boolean populateOK = true;
      switch(nextFieldNumber) {
         case fieldNumberId:
            builder.setId(reader.readInt(nextFieldNumber));
            break;
         case fieldNumberMessage:
            builder.setMessage(reader.readString(nextFieldNumber));
            break;
         case fieldNumberSender:
            builder.setSender(reader.readString(nextFieldNumber));
            break;
         case fieldNumberDate:
            builder.setDate(reader.readString(nextFieldNumber));
            break;
         case fieldNumberStatus:
            builder.setStatus(reader.readInt(nextFieldNumber));
            break;
         case fieldNumberTitle:
            builder.setTitle(reader.readString(nextFieldNumber));
            break;
         case fieldNumberAvatar:
            builder.setAvatar(reader.readString(nextFieldNumber));
            break;
         default:
            populateOK = false;
      }
      return populateOK;
   }

   public static void setUnknownTagHandler(UnknownTagHandler unknownTagHandler) {
      Message.unknownTagHandler = unknownTagHandler;
   }

   public static Message parseFrom(byte[] data) throws IOException {
      return parseFields(new InputReader(data, unknownTagHandler));
   }

   public static Message parseFrom(InputStream inputStream) throws IOException {
      return parseFields(new InputReader(inputStream, unknownTagHandler));
   }

   /**
    * Reads a size prefix first and then parses from a stream built with that size, so several
    * length-prefixed records can be read one after another from one stream.
    */
   public static Message parseDelimitedFrom(InputStream inputStream) throws IOException {
      int delimitedSize = DelimitedSizeUtil.readDelimitedSize(inputStream);
      DelimitedInputStream delimitedInputStream = new DelimitedInputStream(inputStream, delimitedSize);
      return parseFields(new InputReader(delimitedInputStream, unknownTagHandler));
   }
}
