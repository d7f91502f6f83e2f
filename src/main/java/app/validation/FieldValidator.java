/*
 * Sets up validation for one reflected field. Each annotation whose own type is marked with
 * Constraint becomes a FieldConstraint, except Nested, which creates an ObjectValidator for the
 * field's declared type. validate reads the field's value from the given object, runs every
 * FieldConstraint in annotation order, and then runs the nested validator.
 */
package app.validation;

import errors.ValidationException;

import constraints.Constraint;
import constraints.Nested;

import text.MessageBuilder;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class FieldValidator {
	
	private final Field field;
	private final String prefix;
	private final List<FieldConstraint> constraints = new ArrayList<>();
	private ObjectValidator objectValidator;
	
	public FieldValidator(String prefix, Field field) throws ValidationException {
		this.prefix = prefix;
		this.field = field;
		// Makes private fields readable by field.get in validate.
		field.setAccessible(true);
		Annotation[] annotations = field.getDeclaredAnnotations();
		for (Annotation annotation : annotations) {
			Constraint constraint = annotation.annotationType().getAnnotation(Constraint.class);
			if (constraint!=null) {
				if (annotation.annotationType()==Nested.class) {
					// The nested validator gets the same prefix, so its name goes one level
					// deeper. For example, an Address field inside Order gives "Order.Address",
					// and its fields report names like "Order.Address.street".
					objectValidator = new ObjectValidator(prefix, field.getType());
				} else
					constraints.add(new FieldConstraint(qualifiedName(), annotation, field.getType()));
			}
		}
	}

	/**
	 * Gives the name used in constraint messages, such as "Order.total" for a field total under
	 * prefix "Order".
	 */
	private String qualifiedName() {
		return prefix + "." + field.getName();
	}

	public boolean hasValidators() {
		return constraints.size() > 0 || objectValidator != null;
	}

	@SuppressWarnings("unchecked")
	public <T> void validate(T object) throws ValidationException {
		try {
			// Primitive field values arrive boxed. A null value is passed to each constraint, but
			// the nested validator returns without checking it.
			Object value = field.get(object);
			for (FieldConstraint meta : constraints)
				meta.validate(value);
			if (objectValidator!=null)
				objectValidator.validate(value);
		} catch (IllegalAccessException e) {
			throw new ValidationException(MessageBuilder.start("field validate failed:").append(e.getMessage()).toString());
		}
	}
}
