/*
 * Represents a question with a numeric id, text content and a required nested CommonVectorValue
 * held as lstAnswer, and converts it to and from the protobuf wire format. All three fields are
 * required, so build rejects any builder missing one. computeSize always includes the nested value
 * through computeNestedMessageSize. writeFields writes that value's length prefix before its
 * fields. parseFields dispatches tags to populateBuilderWithField, which decodes lstAnswer from
 * raw bytes through CommonVectorValue's builder. OlpPlayerAnswer also calls getNextFieldNumber and
 * populateBuilderWithField directly when it decodes a nested question.
 */
package htg.beme.tienlen.proto;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import net.jarlehansen.protobuf.javame.AbstractOutputWriter;
import net.jarlehansen.protobuf.javame.ComputeSizeUtil;
import net.jarlehansen.protobuf.javame.UninitializedMessageException;
import net.jarlehansen.protobuf.javame.input.DelimitedInputStream;
import net.jarlehansen.protobuf.javame.input.DelimitedSizeUtil;
import net.jarlehansen.protobuf.javame.input.InputReader;
import net.jarlehansen.protobuf.javame.input.taghandler.DefaultUnknownTagHandlerImpl;
import net.jarlehansen.protobuf.javame.input.taghandler.UnknownTagHandler;
import net.jarlehansen.protobuf.javame.output.OutputWriter;

public final class OlpQuestion extends AbstractOutputWriter {

   private final static int fieldNumberId = 1;
   private final static int fieldNumberContent = 2;
   private final static int fieldNumberLstAnswer = 3;

   private final int id;
   private final String content;
   /**
    * Required, so it has no presence flag. computeSize, writeFields and toString use it directly.
    */
   private final CommonVectorValue lstAnswer;

   /**
    * Used by the parseFrom variants and by the inner readers that decode lstAnswer. It is not used
    * when OlpPlayerAnswer decodes a nested question, because that path supplies its own handler.
    */
   private static UnknownTagHandler unknownTagHandler = DefaultUnknownTagHandlerImpl.newInstance();

   public static Builder newBuilder() {
      return new Builder();
   }

   /**
    * Setters record presence even for a null value, and repeated calls keep the last value.
    */
   public static class Builder {
      private boolean hasId = false;
      private int id;
      private boolean hasContent = false;
      private String content;
      private boolean hasLstAnswer = false;
      private CommonVectorValue lstAnswer;

      private Builder() {}

      public Builder setId(int id) {
         this.id = id;
         this.hasId = true;
         return this;
      }

      public Builder setContent(String content) {
         this.content = content;
         this.hasContent = true;
         return this;
      }

      public Builder setLstAnswer(CommonVectorValue lstAnswer) {
         this.lstAnswer = lstAnswer;
         this.hasLstAnswer = true;
         return this;
      }


      public OlpQuestion build() {
         return new OlpQuestion(this);
      }
   }

   private OlpQuestion(Builder builder) {
      // Example: a builder given only setId(3) fails here with text ending in id:true
      // content:false lstAnswer:false.
      if (!builder.hasId || !builder.hasContent || !builder.hasLstAnswer) {
         throw new UninitializedMessageException("Not all required fields were included (false = not included in message), " + " id:" + builder.hasId + " content:" + builder.hasContent + " lstAnswer:" + builder.hasLstAnswer);
      }
      this.id = builder.id;
      this.content = builder.content;
      this.lstAnswer = builder.lstAnswer;
   }

   public int getId() {return id;}

   public String getContent() {return content;}

   public CommonVectorValue getLstAnswer() {return lstAnswer;}
 
   public String toString() {
      String retValue = "";
      retValue += getClass().getName() + "(";
      retValue += "id = " + id + "   ";
      retValue += "content = " + content + "   ";
      retValue += "lstAnswer = " + lstAnswer + "   ";
      retValue += ")";
      return retValue;
   }

   /**
    * Counts id and content here and the nested lstAnswer in computeNestedMessageSize. The sum must
    * equal the bytes writeFields emits.
    */
   public int computeSize() {
      int totalSize = 0;
      totalSize += ComputeSizeUtil.computeIntSize(fieldNumberId, id);
      totalSize += ComputeSizeUtil.computeStringSize(fieldNumberContent, content);
      totalSize += computeNestedMessageSize();
      return totalSize;
   }

   private int computeNestedMessageSize() {
      int messageSize = 0;
      // Adds the tag, length prefix and body size of lstAnswer, matching what writeFields emits
      // for it.
      messageSize += ComputeSizeUtil.computeMessageSize(fieldNumberLstAnswer, lstAnswer.computeSize());
      return messageSize;
   }



   public void writeFields(OutputWriter writer)  throws IOException {
      writer.writeInt(fieldNumberId, id);
      writer.writeString(fieldNumberContent, content);
      // The length prefix is taken from the same computeSize used in computeNestedMessageSize, so
      // the prefix and the bytes written next agree.
      writer.writeMessage(fieldNumberLstAnswer, lstAnswer.computeSize());
      lstAnswer.writeFields(writer);
   }



   /**
    * Loops while the reader returns a positive field number. All three fields are checked in build
    * after the loop.
    */
   static OlpQuestion parseFields(InputReader reader) throws IOException {
      int nextFieldNumber = getNextFieldNumber(reader);
      Builder builder = newBuilder();
      while(nextFieldNumber > 0) {
         boolean populateOK = populateBuilderWithField(reader, builder, nextFieldNumber);
         // Unmatched fields are consumed here because populateBuilderWithField returns without
         // reading them.
         if (!populateOK) reader.getPreviousTagDataTypeAndReadContent(); // skip the unknown field
         nextFieldNumber = getNextFieldNumber(reader);
      };

      return builder.build();
   }

   static int getNextFieldNumber(InputReader reader) throws IOException {
      return reader.getNextFieldNumber();
   }

   /**
    * Static and package-visible so that OlpPlayerAnswer can drive it with its own reader. It
    * returns false, reading nothing, for any field number other than 1, 2 or 3.
    */
   static boolean populateBuilderWithField(InputReader reader, Builder builder, int nextFieldNumber) throws IOException {
      boolean populateOK = true;
      switch(nextFieldNumber) {
         case fieldNumberId:
            builder.setId(reader.readInt(nextFieldNumber));
            break;
         case fieldNumberContent:
            builder.setContent(reader.readString(nextFieldNumber));
            break;
         case fieldNumberLstAnswer:
            // Each raw element becomes its own CommonVectorValue, and each replaces the last in
            // the builder, so only the final occurrence is kept.
            Vector vcLstAnswer = reader.readMessages(nextFieldNumber);
            for (int i = 0; i < vcLstAnswer.size(); i++) {
               byte[] eachBinData = (byte[]) vcLstAnswer.elementAt(i);
               CommonVectorValue.Builder builderLstAnswer = CommonVectorValue.newBuilder();
               InputReader innerInputReader = new InputReader(eachBinData, unknownTagHandler);
               boolean boolLstAnswer = true;
               // Loops until CommonVectorValue.populateBuilderWithField returns false. This loop
               // has no other exit.
               while(boolLstAnswer) {
                  int nestedFieldLstAnswer = getNextFieldNumber(innerInputReader);
                  boolLstAnswer = CommonVectorValue.populateBuilderWithField(innerInputReader, builderLstAnswer, nestedFieldLstAnswer);
               }
               builder.setLstAnswer(builderLstAnswer.build());
            }
            break;
         default:
            populateOK = false;
      }
      return populateOK;
   }

   public static void setUnknownTagHandler(UnknownTagHandler unknownTagHandler) {
      OlpQuestion.unknownTagHandler = unknownTagHandler;
   }

   public static OlpQuestion parseFrom(byte[] data) throws IOException {
      return parseFields(new InputReader(data, unknownTagHandler));
   }

   public static OlpQuestion parseFrom(InputStream inputStream) throws IOException {
      return parseFields(new InputReader(inputStream, unknownTagHandler));
   }

   /**
    * Reads the size prefix, then parses from a stream built with that size, so consecutive
    * length-prefixed questions can share one stream.
    */
   public static OlpQuestion parseDelimitedFrom(InputStream inputStream) throws IOException {
      int delimitedSize = DelimitedSizeUtil.readDelimitedSize(inputStream);
      DelimitedInputStream delimitedInputStream = new DelimitedInputStream(inputStream, delimitedSize);
      return parseFields(new InputReader(delimitedInputStream, unknownTagHandler));
   }
}
