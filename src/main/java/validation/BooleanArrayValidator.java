/*
 * Validates a boolean[] by length against a Constraint's min and max. configure must run first;
 * until then both bounds are 0 and only empty arrays pass.
 */
package validation;

import exceptions.ValidationException;
import messages.Messages;
import constraints.Constraint;
import validators.Validator;
import checks.Preconditions;

public class BooleanArrayValidator implements Validator<Constraint,boolean[]>{

    private int minLength;
    private int maxLength;
    private String message;

    /**
     * The bounds are copied once here. If min exceeds max, no non-null array can pass.
     */
    @Override
    public void configure(String name,Constraint constraint)throws ValidationException{
        Preconditions.checkNotNull(constraint);
        minLength= constraint.min();
        maxLength= constraint.max();
        this.message= Messages.format(constraint,name);
    }

    @Override
    public boolean isValid(boolean[] value) {
        // Null counts as valid; only the length of a present array is tested.
        if (value==null){
            return true;
        }
        int length = value.length;
        boolean errorFlag = false;
        // True means min <= length <= max. With min 2 and max 4, length 3 passes while 1 and 5
        // fail.
        if(length < this.minLength) {
            errorFlag = false;
        } else {
            if(length > this.maxLength) {
                errorFlag = false;
            } else {
                errorFlag = true;
            }
        }
        return errorFlag;
    }

    /**
     * Null until configure has run.
     */
    @Override
    public String getMessage(){
        return this.message;
    }
}
