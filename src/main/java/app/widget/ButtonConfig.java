/*
 * Button style that extends StyledText with an optional background name, read from JSON or a
 * Parcel and applied to a TextView. The name picks one of three drawables; any other name, or
 * none, leaves the view's background as it is. writeToParcel and readFromParcel must keep the same
 * field order, and writeButton and readButton wrap either one with a leading 1 or 0 flag so that a
 * null button can be stored in place of a real one.
 */
package app.widget;

import android.os.Parcel;
import android.os.Parcelable;
import android.widget.TextView;

import app.json.JsonException;
import app.json.JsonObject;

import mobi.ixtevan.touch.R;

public class ButtonConfig extends StyledText
{
	/**
	 * Background name as given; null means no background change and crosses a Parcel as a single 0
	 * flag with no string after it.
	 */
	protected String background = null;
	
	public ButtonConfig() {
		super();
	}
	
	public ButtonConfig(Parcel in) {
		readFromParcel(in);
	}
	
	public static void writeButton(Parcel out, int f, ButtonConfig theButton)
	{
		if (theButton != null) {
			out.writeInt(1);
			theButton.writeToParcel(out, f);
		} else {
			out.writeInt(0);
		}
	}

	/**
	 * Returns 0 both for null and for any unknown name, and applyTo treats 0 as "leave the
	 * background alone".
	 */
	protected static int getBackgroundResId(String name) {
		if (name==null) return 0;
		
		if (name.equals("black")) return R.drawable.btnblack;
		if (name.equals("green")) return R.drawable.btngreen;
		if (name.equals("pink")) return R.drawable.btnpink;
		
		return 0;
	}
	
	public static ButtonConfig readButton(Parcel in)
	{
		if (in.readInt() == 1) {
			ButtonConfig b = new ButtonConfig();
			b.readFromParcel(in);
			return b;
		} else 
			return null;
	}

	public ButtonConfig(JsonObject obj) throws JsonException {
		super(obj);
		
		// The background name comes from the JSON key type; without that key background stays
		// null.
		if (obj.has("type")) {
			this.background = obj.getString("type");
		
		}
	}
	
	@Override
	public void applyTo(TextView target) {
		super.applyTo(target);		
		int backgroundRes = getBackgroundResId(background);
		if (backgroundRes!=0) {
			target.setBackground(target.getContext().getResources().getDrawable(backgroundRes));
		}
	}
	
	@Override
    public void readFromParcel(Parcel in) {
		text = in.readString();
		
		// Read order must match writeToParcel exactly: text, three flags, color, size, the span
		// pair only when boldified, then the background flag and its string.
		bold = (in.readInt()==1);
		styleSet = (in.readInt()==1);
		boldified = (in.readInt()==1);
		this.setColor(in.readInt());
		this.setTextSize((int) in.readInt());
		
		if (boldified) {
			spanStart = in.readInt();
			spanEnd = in.readInt();
		}
		
		boolean bool = (in.readInt()==1);
		if (bool)
			background = in.readString();
    }
	
	public String getBackground() {
		return background;
	}
	
	public void setBackground(String background) {
		this.background = background;
	}	

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(text);
		
		out.writeInt((bold)?1:0);
		out.writeInt((styleSet)?1:0);
		out.writeInt((boldified)?1:0);
		out.writeInt((color));
		out.writeInt(textSize);
		
		if (boldified) {
			out.writeInt(spanStart);
			out.writeInt(spanEnd);
		}
		
		out.writeInt((background!=null ? 1:0));
		if (background!=null)
			out.writeString(background);

	}
	
	public static final Parcelable.Creator<ButtonConfig> CREATOR = new Parcelable.Creator<ButtonConfig>() {
    	@Override
    	public ButtonConfig createFromParcel(Parcel in) {
            return new ButtonConfig(in);
        }
        
        @Override
        public ButtonConfig[] newArray(int size) {
            return new ButtonConfig[size];
        }
    };

}
