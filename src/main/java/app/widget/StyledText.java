/*
 * Describes a text with its styling, which can be built from JSON, carried in a Parcel, and shown
 * on a TextView. applyTo replaces the view's text, while appendTo adds to it. The styling covers
 * whole-text bold, a bold token range, color, size and link color. styleSet and colorSet record
 * whether bold and color were given explicitly, so unset styling is not forced onto the view.
 * writeToParcel and readFromParcel must keep the same field order; linkColor is not parcelled.
 */
package app.widget;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.widget.TextView;

import java.io.Serializable;

import app.json.JsonObject;

public class StyledText implements Parcelable, Serializable{

	public String text;
	public boolean bold=false;
	public boolean styleSet=false;
	public int color=Color.WHITE;
	/**
	 * -1 means no link color set.
	 */
	public int linkColor=-1;
	/**
	 * 0 or less leaves the view's own text size.
	 */
	public int textSize=0;
	public boolean boldified;
	public String prefix="";
	/**
	 * The range set by boldify, meaningful only while boldified is true.
	 */
	public int spanStart, spanEnd;
	public boolean colorSet=false;

	public static final Parcelable.Creator<StyledText> CREATOR = new Parcelable.Creator<StyledText>() {
	    public StyledText createFromParcel(Parcel in) {
	        return new StyledText(in);
	    }

	    public StyledText[] newArray(int size) {
	        return new StyledText[size];
	    }
	};

	public void applyTo(TextView typingIndicatorView) {
		if (typingIndicatorView==null){
			return;
		}
		final SpannableString previewAttachmentText=new SpannableString(text);


		// Precedence runs from the token range, to whole-view bold, to an explicit normal style.
		// Plain defaults leave the typeface untouched.
		if (boldified){

			typingIndicatorView.setTypeface(null, Typeface.NORMAL);
			// An invalid range throws here and is swallowed, so the text shows without the bold
			// token.
			try {
				previewAttachmentText.setSpan(new StyleSpan(Typeface.BOLD), spanStart, spanEnd,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} catch (Exception e) { }
		}
		else if (bold){
			typingIndicatorView.setTypeface(null, Typeface.BOLD);
		}	else if (!bold && styleSet){
			typingIndicatorView.setTypeface(null, Typeface.NORMAL);
		}

		typingIndicatorView.setText(previewAttachmentText);

		if (colorSet){
			typingIndicatorView.setTextColor(color);
		}

		if (textSize>0){
			typingIndicatorView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		}

		final boolean success = Linkify.addLinks(typingIndicatorView, Linkify.WEB_URLS);
		if (success){
			typingIndicatorView.setText(typingIndicatorView.getText().toString().replaceAll("http://", ""));
			typingIndicatorView.setText(typingIndicatorView.getText().toString().replaceAll("https://", ""));
			Linkify.addLinks(typingIndicatorView, Linkify.WEB_URLS);

			if (linkColor!=-1){
				typingIndicatorView.setLinkTextColor(linkColor);
			}
		}
	}

	/**
	 * setBold(false) also sets styleSet, so a boldified text forces a normal base typeface. A
	 * token that is not found gives spanStart -1 with boldified still true; only a null token
	 * fails and clears boldified.
	 */
	public void boldify(String token){

		setBold(false);
		if (text==null){
			return;
		}

		try{
			spanStart=text.indexOf(token);
			spanEnd=spanStart+token.length();
			boldified=true;
		}	catch (Exception e){
			boldified=false;
		};
	}

	public StyledText(){

	}

	/**
	 * Reads the 1/0 presence marker written by writeOptional; the two calls must be paired.
	 */
	public static StyledText readOptional(Parcel incomingParcel){

		final int property=incomingParcel.readInt();

		if (property==1){
			return new StyledText(incomingParcel);
		}
		else{
			return null;
		}
	}

	public static void writeOptional(Parcel outgoingParcel, int flags, StyledText property){
		if (property==null){
			outgoingParcel.writeInt(0);
		}
		else{
			outgoingParcel.writeInt(1);
			property.writeToParcel(outgoingParcel, flags);
		}
	}

	/**
	 * An empty view is given empty spannable text, and the new text follows with no leading space.
	 * Otherwise a space separates the parts. The view's existing text must be a Spannable for the
	 * cast to succeed.
	 */
	public void appendTo(TextView messageView) {

		boolean newText=true;
		if (messageView.getText().length()==0){
			messageView.setText("", TextView.BufferType.SPANNABLE);
			newText=false;
		}

		Spannable existingText=(Spannable) messageView.getText();

		final SpannableString previewAttachmentText=new SpannableString(text);

		// Unlike applyTo, bold is applied as a span over this text only, so earlier appended parts
		// keep their style.
		if (boldified){

			try {
				previewAttachmentText.setSpan(new StyleSpan(Typeface.BOLD), spanStart, spanEnd,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} catch (Exception e) { }
		}
		else if (bold){
			try {
				previewAttachmentText.setSpan(new StyleSpan(Typeface.BOLD), 0, previewAttachmentText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} catch (Exception e) { }
		}	else if (!bold && styleSet){
			previewAttachmentText.setSpan(new StyleSpan(Typeface.NORMAL), 0, previewAttachmentText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		if (colorSet){
			previewAttachmentText.setSpan(new ForegroundColorSpan(color), 0, previewAttachmentText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		if (textSize>0){
			// The true flag makes the size count in density-independent pixels.
			previewAttachmentText.setSpan(new AbsoluteSizeSpan(textSize, true), 0, previewAttachmentText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		if (newText){
			messageView.setText(TextUtils.concat(existingText, " ", previewAttachmentText), TextView.BufferType.SPANNABLE);
		}
		else{
			messageView.setText(  TextUtils.concat(existingText, previewAttachmentText), TextView.BufferType.SPANNABLE);
		}
	}

	public String getText(){
		return this.text;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * setColor sets colorSet, so after unparcelling, color is always applied, even the default
	 * white.
	 */
	public void readFromParcel(Parcel in) {
		text = in.readString();
		bold=(in.readInt()==1);
		styleSet=(in.readInt()==1);
		boldified=(in.readInt()==1);
		setColor(in.readInt());
		setTextSize(in.readInt());

		// The span ints exist in the parcel only when boldified was written as 1.
		if (boldified==true){
			spanStart=in.readInt();
			spanEnd=in.readInt();
		}
	}

	public void setBold(boolean isBold){
		bold=isBold;
		styleSet=true;
	}

	public void setColor(int newColor){
		colorSet=true;
		color=newColor;
	}

	public void setLinkColor(int newColor){
		linkColor=newColor;
	}

	public void setTextSize(int newTextSize){
		textSize=newTextSize;
	}

	public void setText(String newText){
		// new String throws on null, so text must be non-null here.
		text=new String(newText);
	}
	public void setTextLine(String newText){
		// The trailing newline makes the next appended part start on a new line.
		text=new String(newText+"\n");

		System.out.println("text in setTextadvPayment:  " + text);

	}
	@Override
	public void writeToParcel(Parcel out, int flags) {
		// The order must mirror readFromParcel; linkColor and colorSet are not written.
		out.writeString(text);
		out.writeInt(bold?1:0);
		out.writeInt(styleSet?1:0);
		out.writeInt(boldified?1:0);
		out.writeInt(color);
		out.writeInt(textSize);
		if (boldified==true){
			out.writeInt(spanStart);
			out.writeInt(spanEnd);
		}
	}

	public StyledText(Parcel incomingParcel){
		readFromParcel(incomingParcel);
	}

	/**
	 * Text of 17 or more characters gets a trailing newline. An exception on one key stops all
	 * later keys, while values already set are kept.
	 */
	public StyledText(JsonObject newStyledText){
		try {
			if (newStyledText.has("text")){
				if (newStyledText.getString("text").length() >= 17) {
					setTextLine(newStyledText.getString("text"));
				} else {
					setText(newStyledText.getString("text"));
				}
			}
			if (newStyledText.has("size")){
				setTextSize(newStyledText.getInt("size"));
			}
			if (newStyledText.has("bold")){
				// Only the exact string "true" counts as bold.
				setBold(newStyledText.getString("bold").equals("true"));
			}
			// boldify runs after bold and calls setBold(false), so "boldify" overrides a "bold" of
			// true.
			if (newStyledText.has("boldify")){
				boldify(newStyledText.getString("boldify"));
			}
			if (newStyledText.has("color")){
				String v = newStyledText.getString("color");
				// six hex digits without a leading '#'
				if (v.length() == 6 && !v.startsWith("#")) v = "#" + v;
				setColor(Color.parseColor(v));
			}
		}	catch (Exception e){
			e.printStackTrace();
		}
	}


}
