/*
 * At construction, builds the list of field validators for a class and all its superclasses,
 * keeping only fields that have at least one constraint. validate runs each of them against an
 * object and stops at the first ValidationException. A null object passes without any check.
 */
package app.validation;

import errors.ValidationException;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ObjectValidator<T> {
	private final List<FieldValidator> fields = new ArrayList<FieldValidator>();
	private final String name;

	public ObjectValidator(Class<T> type) throws ValidationException {
		this(null, type);
	}

	private void collectFields(Class<?> type) throws ValidationException {
		if (type == null) 
			return;
		// Recursing before the loop means superclass fields are added, and so validated, before
		// the subclass's own fields. The recursion ends when getSuperclass returns null.
		collectFields(type.getSuperclass());
		for (Field field : type.getDeclaredFields()) {
			FieldValidator validator = new FieldValidator(name, field);
			if (validator.hasValidators())
				fields.add(validator);
		}
	}

	public boolean hasConstraints() {
		return fields.size() > 0;
	}

	@SuppressWarnings("unchecked")
	public void validate(T object) throws ValidationException {
		if (object==null) return;
		for (FieldValidator validator : fields) {
			if (validator.hasValidators())
				validator.validate(object);
		}
	}

	public ObjectValidator(String prefix, Class<?> type) throws ValidationException {
		// A top-level validator is named after the class alone, such as "Order". A nested one is
		// named after its prefix plus the class, such as "Order.Address".
		this.name = prefix == null ? type.getSimpleName() : prefix + "." + type.getSimpleName();
		// collectFields passes name to every FieldValidator it creates, so name has to be assigned
		// before this call.
		collectFields(type);
	}
}
