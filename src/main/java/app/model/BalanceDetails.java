package app.model;

import java.util.ArrayList;
import java.util.List;

import app.widget.StyledText;

/**
 * One usage group of the balance details page: its type, an optional image and its lines, each
 * a left and a right text.
 */
public class BalanceDetails {
    private String type;
    private String image;
    private ArrayList<BalanceLine> lines = new ArrayList<>();

    public void addLine(BalanceLine line) {
        lines.add(line);
    }

    public String getImage() {
        return image;
    }

    public List<BalanceLine> getLines() {
        return lines;
    }

    public String getType() {
        return type;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setType(String type) {
        this.type = type;
    }

    public static class BalanceLine {
        private StyledText left;
        private StyledText right;

        public StyledText getLeft() {
            return left;
        }

        public StyledText getRight() {
            return right;
        }

        public void setLeft(StyledText left) {
            this.left = left;
        }

        public void setRight(StyledText right) {
            this.right = right;
        }
    }
}
