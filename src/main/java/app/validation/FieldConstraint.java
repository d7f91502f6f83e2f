/*
 * Pairs one constraint annotation on a field with a Validator instance that ConstraintRegistry
 * picks for the annotation type and the field type. validate sets up the validator with the
 * field's qualified name and the annotation, then throws ValidationException with the validator's
 * message if the value fails.
 */
package app.validation;

import errors.ValidationException;

import validators.Validator;

import java.lang.annotation.Annotation;

import registry.ConstraintRegistry;

public class FieldConstraint {
	
	private final String fieldName;
	private final Annotation annotation;
	private final Validator constraint;
	
	public FieldConstraint(String name, Annotation annotation, Class<?> fieldType) throws ValidationException {
		try {
			this.fieldName = name;
			this.annotation = annotation;
			Class<?> validatorClass = ConstraintRegistry.findValidator(annotation.annotationType(), fieldType);
			// The validator class needs an accessible no-argument constructor. Reflective failures
			// are turned into a ValidationException that names the field.
			this.constraint = (Validator) validatorClass.newInstance();
		} catch (IllegalAccessException | InstantiationException x) {
			throw new ValidationException("create constraint meta data for field:" + name + " failed, " + x.getMessage());
		}
	}

	@SuppressWarnings("unchecked")
	public <T> void validate(T value) throws ValidationException {
		if (constraint==null) return;
		// initialize runs on every call, before isValid, so the validator always works with this
		// field's name and annotation.
		constraint.initialize(fieldName, annotation);
		if (!constraint.isValid(value))
			throw new ValidationException(constraint.getMessage());
	}
}
