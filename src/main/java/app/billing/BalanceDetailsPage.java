/*
 * Turns the "balancedetails" array of an API response into BalanceDetails entries, each with a
 * type, an optional image and pairs of left and right StyledText lines. parse walks the array and
 * hands each object to parseBalanceDetail. Errors are logged and skipped at two levels, so one bad
 * line or one bad entry does not stop the rest. getBalanceDetails returns the result as an array.
 */
package app.billing;

import app.widget.StyledText;

import java.util.ArrayList;

import app.model.BalanceDetails;
import app.json.JsonException;
import app.json.JsonIntArray;
import app.json.JsonObject;

public class BalanceDetailsPage extends ApiResponse {
  /**
   * Stays null until parse finds a "balancedetails" array.
   */
  protected ArrayList<BalanceDetails> balanceDetails;

  private BalanceDetails parseBalanceDetail(JsonObject details) {
    BalanceDetails bd;
    try {
      bd = new BalanceDetails();

      String type = details.getString("type");
      bd.setType(type);
      String image;
      // img is optional and may be JSON null; in either case the image is left unset.
      if (details.has("img") && !details.isNull("img")) {
        image = details.getString("img");
        bd.setImage(image);
      }

      JsonIntArray lines = details.getJsonArray("lines");
      for (int j = 0; j < lines.length(); j++) {
        BalanceDetails.BalanceLine bl = new BalanceDetails.BalanceLine();
        // A line without a left or right object is logged and dropped, and the entry keeps its
        // other lines.
        try {
          JsonObject detail = lines.getJsonObject(j);
          JsonObject left = detail.getJsonObject("left");
          StyledText leftText = new StyledText(left);
          bl.setLeft(leftText);

          JsonObject right = detail.getJsonObject("right");
          StyledText rightText = new StyledText(right);
          bl.setRight(rightText);

          bd.addLine(bl);
        } catch (JsonException e) {
          e.printStackTrace();
        }
      }

    } catch (JsonException e) {
      e.printStackTrace();
      // A missing type or lines array discards the whole entry; parse leaves null results out of
      // the list.
      bd = null;
    }
    return bd;
  }

  @Override
  public void parse(JsonObject rootObject) {
    try {
      JsonIntArray balanceDetailsArray = rootObject.getJsonArray("balancedetails");


      balanceDetails = new ArrayList<>();
      for (int i = 0; i < balanceDetailsArray.length(); i++) {
        try {
          JsonObject bdObj = balanceDetailsArray.getJsonObject(i);
          BalanceDetails bd = parseBalanceDetail(bdObj);
          if (bd != null) balanceDetails.add(bd);
        } catch (JsonException e) {
          e.printStackTrace();
        }
      }
    } catch (JsonException e) {
      e.printStackTrace();
    }
  }

  public BalanceDetails[] getBalanceDetails() {
    // Null means parse never ran or the root had no "balancedetails" array, which differs from an
    // empty result.
    if (balanceDetails == null) return null;
    BalanceDetails[] details = new BalanceDetails[balanceDetails.size()];
    balanceDetails.toArray(details);
    return details;
  }
}
