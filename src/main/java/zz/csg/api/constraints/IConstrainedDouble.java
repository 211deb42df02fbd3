package zz.csg.api.constraints;

import EDU.Washington.grad.gjb.cassowary.ISimpleVariable;

import zz.utils.properties.IRWProperty;

/**
* Represents a double variable that is part of a constraint structure and can be set with a value from outside this variable's
* scope. It serves as a link between value modifications made by the user and value modifications made by the constraints
* system when resolving a constraint. Whenever the user changes the value of this variable, it may also change the value of
* other variables that are part of the constraints system
*/
public interface IConstrainedDouble extends ISimpleVariable, IRWProperty<Double>
{
}
